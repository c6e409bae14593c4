/*
 * A vertical RecyclerView for conversations that returns its adapter as a ConversationListAdapter
 * and passes item listeners straight to it.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;

/**
 * 会话列表
 */
public class ConversationListLayout extends RecyclerView {

    public ConversationListLayout(Context context) {
        super(context);
        // Both constructors set a vertical LinearLayoutManager, so rows stack from top to bottom.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public ConversationListAdapter getAdapter() {
        // Throws ClassCastException if another adapter type is set, and returns null before any
        // adapter is set.
        return (ConversationListAdapter) super.getAdapter();
    }

    /**
     * The adapter must be set first, as ConversationLayout.initDefault does; otherwise this call
     * throws on a null adapter.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        getAdapter().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        getAdapter().setOnItemLongClickListener(listener);
    }
}
