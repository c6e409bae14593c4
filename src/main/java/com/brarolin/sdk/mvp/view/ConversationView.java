/*
 * Shows the conversation list and opens a chat when a row is tapped. initData builds its own
 * ConversationPresenter, ignoring any presenter given to setPresenter, wires it into the
 * ConversationLayout and attaches the row click listeners. onViewDestroy later detaches the
 * presenter's conversation listener, so initData has to run first. Taps on the search and create
 * areas push fragments into the chat part through FirstFragment.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter.ConversationPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view.ConversationLayout;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.TUICore;

import java.io.Serializable;

public class ConversationView extends BaseView {
    private ConversationLayout conversationLayout;
    private FrameLayout searchContainer;
    private FrameLayout createContainer;
    private ConversationPresenter conversationPresenter;

    public ConversationView(Context mContext) {
        super(mContext);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        conversationLayout = (ConversationLayout) MResourceUtils.getView(mView, "conversation");
        searchContainer = (FrameLayout) MResourceUtils.getView(mView, "search_fram");
        createContainer = (FrameLayout) MResourceUtils.getView(mView, "create_fram");

        searchContainer.setOnClickListener(new SearchClickListener(this));

        createContainer.setOnClickListener(new CreateClickListener(this));
    }

    @Override
    public void initData() {
        conversationPresenter = new ConversationPresenter();
        conversationPresenter.setConversationListener();
        conversationPresenter.setShowType(0);
        conversationLayout.setPresenter(conversationPresenter);
        conversationLayout.initDefault();

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationItemClickListener(this));
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationItemLongClickListener(this));
        // Runs after the listeners are attached, so a row left marked as clicked in the adapter is
        // cleared on each load.
        resetItemClickState();
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        // conversationPresenter is assigned only in initData, so this call needs initData to have
        // run on this view.
        conversationPresenter.removeConversationListener();
    }

    /**
     * When the adapter exists and reports a click, this clears the flag and redraws only the row
     * at the adapter's current position, not the whole list.
     */
    public void resetItemClickState() {
        if (conversationLayout.getConversationList().getAdapter() != null && conversationLayout.getConversationList().getAdapter().isClick()) {
            conversationLayout.getConversationList().getAdapter().setClick(false);
            conversationLayout.getConversationList().getAdapter().notifyItemChanged(conversationLayout.getConversationList().getAdapter().getCurrentPosition());
        }
    }

    public static void openConversation(ConversationInfo conversationInfo) {
        final Bundle bundle = new Bundle();
        // chatType is 2 for a group and 1 otherwise. Draft fields are added only when a draft
        // exists, so for a conversation with no draft the bundle has no draftText or draftTime
        // key.
        bundle.putInt("chatType", conversationInfo.isGroup() ? 2 : 1);
        bundle.putString("chatId", conversationInfo.getId());
        bundle.putString("chatName", conversationInfo.getTitle());
        if (conversationInfo.getDraft() != null) {
            bundle.putString("draftText", conversationInfo.getDraft().getDraftText());
            bundle.putLong("draftTime", conversationInfo.getDraft().getDraftTime());
        }
        bundle.putBoolean("isTopChat", conversationInfo.isTop());
        bundle.putString("faceUrl", conversationInfo.getIconPath());
        if (conversationInfo.isGroup()) {
            bundle.putString("groupType", conversationInfo.getGroupType());
            bundle.putSerializable("atInfoList", (Serializable) conversationInfo.getGroupAtInfoList());
        }
        // Group chats open inside the chat part as a NewChatFragment with this bundle; one-to-one
        // chats start TUIC2CChatActivity through TUICore.
        if (conversationInfo.isGroup()) {
            FirstFragment.getChatPartFragment().showFragment(bundle, NewChatFragment.newInstance());
        } else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }
}
