/*
 * Click listener that passes a confirm-button tap to the DialogButtonListener's onSure, together
 * with its dialog. Closing the dialog is left to the callback.
 */
package com.brarolin.sdk.utils;

import android.app.Dialog;
import android.view.View;

final class SureClickListener implements View.OnClickListener {
    final DialogUtils.DialogButtonListener callback;
    final Dialog dialog;

    SureClickListener(DialogUtils.DialogButtonListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null callback, the tap is a no-op.
        if (callback != null) {
            callback.onSure(dialog);
        }
    }
}
