package com.brarolin.sdk.utils.permissions;

import java.util.List;

/**
 * 权限申请结果
 */
public interface OnPermissionCallback {

    /**
     * @param permissions 已授予的权限
     * @param all         是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝(不再询问)
     */
    void onDenied(List<String> permissions, boolean never);
}
