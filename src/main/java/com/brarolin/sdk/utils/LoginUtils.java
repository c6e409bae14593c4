/*
 * Reports box login as true only when GlobalConfig.loginCount is exactly 1 and GlobalConfig.phone
 * is non-empty.
 */
package com.brarolin.sdk.utils;

import android.text.TextUtils;

/**
 * 盒子登录状态：盒子回传了登录状态 1 和登录 token（见 CloudService）时，视为已在盒子登录，
 * 支付改走盒子的支付串
 */
public class LoginUtils {

    public static boolean isLogin() {
        return GlobalConfig.loginCount == 1 && !TextUtils.isEmpty(GlobalConfig.phone);
    }
}
