/*
 * Holds a full-size ConversationListLayout. In initDefault it wires a new adapter into both the
 * list and the presenter, then starts the load.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter.ConversationPresenter;

/**
 * 会话列表面板：initDefault 装上列表并加载会话
 */
public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout conversationList;
    private ConversationPresenter presenter;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        conversationList = new ConversationListLayout(context);
        // The list fills this frame and is the only child added here.
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must come first, because presenter is used without a null check. Item listeners
     * set on the list also need this call, since they go to the adapter created here.
     */
    public void initDefault() {
        ConversationListAdapter adapter = new ConversationListAdapter();
        conversationList.setAdapter(adapter);
        presenter.setAdapter(adapter);
        presenter.loadConversation();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }
}
