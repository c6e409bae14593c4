/*
 * Initializes the IM SDK and logs in, or logs out, passing the SDK's outcome on to an optional
 * TUICallback.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core;

import android.content.Context;

import com.brarolin.sdk.utils.tengxunim.otherpart.core.interfaces.TUICallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 初始化 IM SDK 并登录/登出
 */
public class TUILogin {

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        // initSDK runs on every login call. If it returns false, the callback gets code -1 and
        // login is not attempted.
        if (!V2TIMManager.getInstance().initSDK(context, sdkAppId)) {
            if (callback != null) {
                callback.onError(-1, "init sdk failed");
            }
            return;
        }
        // The callback may be null; each SDK result is forwarded only when it is set, with the
        // SDK's code and text unchanged.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Does no SDK initialization; the logout outcome is forwarded the same way as login's.
     */
    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
