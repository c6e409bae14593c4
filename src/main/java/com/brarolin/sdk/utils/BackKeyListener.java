/*
 * Consumes every back-key event, both key down and key up, by returning true, and leaves all other
 * keys to the dialog's default handling.
 */
package com.brarolin.sdk.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 返回键强制不能退出
final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
