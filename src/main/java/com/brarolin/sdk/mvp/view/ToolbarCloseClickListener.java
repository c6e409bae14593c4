/*
 * Close button handler with the same path as the back button: when CommUtils.isFastClick() returns
 * true, it calls goBack on the chat part fragment from FirstFragment.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.utils.CommUtils;

class ToolbarCloseClickListener
        implements View.OnClickListener {
    ToolbarCloseClickListener(CreateNoticeView createNoticeView) {
        this.owner = createNoticeView;
    }

    @Override
    public void onClick(View view) {
        if (CommUtils.isFastClick()) {
            FirstFragment.getChatPartFragment().goBack();
        }
    }

    final CreateNoticeView owner;
}
