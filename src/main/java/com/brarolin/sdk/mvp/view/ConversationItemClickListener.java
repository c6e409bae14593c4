/*
 * Forwards each tapped conversation row to the static ConversationView.openConversation, which
 * picks the group or one-to-one chat screen from the row's ConversationInfo.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;

class ConversationItemClickListener
        implements OnItemClickListener {
    ConversationItemClickListener(ConversationView conversationView) {
        this.owner = conversationView;
    }

    @Override
    public void onItemClick(View view, int i, ConversationInfo conversationInfo) {
        ConversationView.openConversation(conversationInfo);
    }

    final ConversationView owner;
}
