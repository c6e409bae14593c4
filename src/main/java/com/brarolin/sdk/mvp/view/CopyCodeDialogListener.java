/*
 * Handles the buttons of GiftListView's copy-code dialog. Cancel dismisses the dialog. Confirm
 * puts the gift code captured at construction on the system clipboard as plain text, shows a
 * success toast, then dismisses the dialog. Both buttons close the dialog through
 * owner.copyCodeDialog, so that field must be set before either button can fire.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.brarolin.sdk.dialog.NormalDialog;

    class CopyCodeDialogListener implements NormalDialog.BtnLister {
        final GiftListView owner;
        final String text;

        CopyCodeDialogListener(GiftListView owner, String text) {
            this.owner = owner;
            this.text = text;
        }

        @Override
        public void cancle() {
            owner.copyCodeDialog.dismiss();
        }

        @Override
        public void sure() {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast to
            // ClipboardManager holds.
            ClipboardManager clipboard = (ClipboardManager)owner.mActivity.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("Label", this.text);
            clipboard.setPrimaryClip(clip);
            owner.showToast("复制成功，请尽快使用");
            owner.copyCodeDialog.dismiss();
        }
    }
