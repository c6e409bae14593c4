package com.brarolin.sdk.mvp.view;

import android.view.View;

/**
 * Every tap reports part 1. Nothing happens while holder.callback is null.
 */
class SecondPartClickListener implements View.OnClickListener {
    final MuteOptionView holder;

    SecondPartClickListener(MuteOptionView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.callback != null) {
            holder.callback.partClick(1);
        }
    }
}
