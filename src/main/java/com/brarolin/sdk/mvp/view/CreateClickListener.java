/*
 * Click handler for the create area, set by ConversationView.initView; when
 * CommUtils.isFastClick() returns true it shows a new GroupCreateFragment in the chat part, with
 * no arguments.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupCreateFragment;
import com.brarolin.sdk.utils.CommUtils;

class CreateClickListener
        implements View.OnClickListener {
    CreateClickListener(ConversationView conversationView) {
        this.owner = conversationView;
    }

    @Override
    public void onClick(View view) {
        if (CommUtils.isFastClick()) {
            FirstFragment.getChatPartFragment().showFragment(null, GroupCreateFragment.newInstance());
        }
    }

    final ConversationView owner;
}
