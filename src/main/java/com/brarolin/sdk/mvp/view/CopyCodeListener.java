/*
 * Dialog button handler that copies a gift code to the clipboard on confirm and dismisses the
 * owning view's dialog on either button.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brarolin.sdk.dialog.NormalDialog;

class CopyCodeListener implements NormalDialog.BtnLister {
    final String code;
    final GiftDetailView outer;

    CopyCodeListener(GiftDetailView giftDetailView, String code) {
        this.outer = giftDetailView;
        this.code = code;
    }

    @Override
    public void cancle() {
        outer.dialog.dismiss();
    }

    @Override
    public void sure() {
        // Uses the outer view's activity for the system service, and dismisses the dialog only
        // after the copy and the toast.
        ClipboardManager cm = (ClipboardManager) outer.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", code));
        outer.showToast("复制成功，请尽快使用");
        outer.dialog.dismiss();
    }
}
