package com.brarolin.sdk.mvp.view;

import android.view.View;

/**
 * Cancel of the option sheet. Nothing happens while holder.callback is null.
 */
class CancelClickListener implements View.OnClickListener {
    final MuteOptionView holder;

    CancelClickListener(MuteOptionView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.callback != null) {
            holder.callback.cancle();
        }
    }
}
