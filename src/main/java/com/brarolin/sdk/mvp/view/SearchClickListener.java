/*
 * Click handler for the search area, set by ConversationView.initView; when
 * CommUtils.isFastClick() returns true it shows a new GroupSearchFragment in the chat part, with
 * no arguments.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupSearchFragment;
import com.brarolin.sdk.utils.CommUtils;

class SearchClickListener
        implements View.OnClickListener {
    SearchClickListener(ConversationView conversationView) {
        this.owner = conversationView;
    }

    @Override
    public void onClick(View view) {
        if (CommUtils.isFastClick()) {
            FirstFragment.getChatPartFragment().showFragment(null, GroupSearchFragment.newInstance());
        }
    }

    final ConversationView owner;
}
