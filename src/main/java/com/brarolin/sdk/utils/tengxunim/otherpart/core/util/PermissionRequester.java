/*
 * Asks for runtime permissions through a short-lived Activity. It reads the permissions from its
 * intent, requests them once, and closes when the user answers.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * 权限申请：PermissionActivity 是申请时临时打开的透明页面，浮窗逻辑据此忽略它
 */
public class PermissionRequester {

    public static class PermissionActivity extends Activity {
        public static final String KEY_PERMISSIONS = "permissions";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            // With no permissions in the intent there is nothing to ask, so the page closes at
            // once.
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            // Request code 1 is not checked in the result callback.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Closes whatever the user chose; the grant results are not passed on from here.
            finish();
        }
    }
}
