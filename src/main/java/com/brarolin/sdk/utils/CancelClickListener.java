/*
 * Click listener that passes a cancel-button tap to the DialogButtonListener's onCancel, together
 * with the dialog it was built for. It does not dismiss the dialog itself.
 */
package com.brarolin.sdk.utils;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DialogUtils.DialogButtonListener callback;
    final Dialog dialog;

    CancelClickListener(DialogUtils.DialogButtonListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null callback, the tap does nothing.
        if (callback != null) {
            callback.onCancel(dialog);
        }
    }
}
