/*
 * Builder for permission requests. with wraps a Context, and permission gathers names in order
 * without duplicates. request either reports all granted at once, or passes a copy of the list to
 * PermissionFragment on the Activity behind the context. isGranted and startPermissionActivity are
 * static and need no builder.
 */
package com.brarolin.sdk.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请:已全部授予则直接回调,否则由 PermissionFragment 向系统申请,结果分成授予 / 拒绝回调
 */
public final class XXPermissions {

    private final Context mContext;
    /**
     * Keeps insertion order, and each name appears once even across several permission calls.
     */
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // An empty list counts as all granted, so the callback gets onGranted with an empty list
        // and all set to true.
        if (isGranted(mContext, mPermissions)) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // Copies are passed, so later permission calls on this builder cannot change a request
        // already started; findActivity throws if no Activity is reachable.
        PermissionFragment.request(findActivity(mContext), new ArrayList<>(mPermissions), callback);
    }

    /** 是否全部已授予 */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Returns false on the first permission that is not granted; the remaining ones are
            // not checked.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 打开本应用的系统设置页,由用户手动授权 */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        // Unwraps base contexts, so a ContextThemeWrapper around an Activity resolves to that
        // Activity; an application context leaves the loop and throws.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("XXPermissions needs an Activity context");
    }
}
