/*
 * Holds map messages without adding views of its own: getVariableLayout returns 0 and
 * layoutVariableViews binds nothing, leaving only what the base MessageContentHolder sets up.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

/**
 * 地图消息
 */
public class LocationMessageHolder extends MessageContentHolder {

    public LocationMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

    }
}
