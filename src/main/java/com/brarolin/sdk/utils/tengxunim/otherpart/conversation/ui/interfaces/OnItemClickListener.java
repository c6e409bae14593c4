/*
 * Callback for a tap on a conversation row, given the row view, its adapter position and its
 * conversation.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces;

import android.view.View;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;

public interface OnItemClickListener {
    void onItemClick(View view, int position, ConversationInfo conversationInfo);
}
