/*
 * Long-click handler attached to the conversation list by ConversationView.initData; its
 * OnItemLongClick body is empty, so a long press on a row does nothing here.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;

class ConversationItemLongClickListener
        implements OnItemLongClickListener {
    ConversationItemLongClickListener(ConversationView conversationView) {
        this.owner = conversationView;
    }

    @Override
    public void OnItemLongClick(View view, ConversationInfo conversationInfo) {}

    final ConversationView owner;
}
