/*
 * Forwards any click to the MuteOptionView's callback as partClick(0), and does nothing when no
 * callback is set.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

class PartClickListener implements View.OnClickListener {
    final MuteOptionView holder;
    PartClickListener(MuteOptionView holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.callback!=null){
            holder.callback.partClick(0);
        }
    }
}
