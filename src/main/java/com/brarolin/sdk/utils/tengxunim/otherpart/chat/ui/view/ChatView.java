/*
 * Group chat panel: it inflates its layout by resource name, wires a MessageAdapter over the
 * presenter's own message list, and acts both as the presenter's GroupChatListener and as the
 * rows' long-press listener. initDefault must run before setPresenter, because setPresenter hands
 * the list to the adapter that initDefault creates. Sending goes from InputView through the
 * presenter, and long presses feed reply previews and @ mentions back into InputView.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.input.InputView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.MessageAdapter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.MessageContentHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;

/**
 * 群聊面板：标题栏（返回、公告、更多）、入群申请提示、全体禁言提示、消息列表和输入区
 */
public class ChatView extends LinearLayout implements GroupChatPresenter.GroupChatListener, MessageContentHolder.OnItemLongClickListener {
    private ImageView topReturnView;
    private TextView titleView;
    private ImageView topNoticeView;
    private ImageView topMoreView;
    private LinearLayout applyLin;
    private TextView jinYanView;
    private RecyclerView messageList;
    private InputView inputLayout;
    private MessageAdapter adapter;
    private GroupChatPresenter presenter;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true places the layout's views inside this LinearLayout, so the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(MResourceUtils.getLayoutId(context, "chat_view_layout"), this, true);
        topReturnView = MResourceUtils.getView(this, "chat_top_return");
        titleView = MResourceUtils.getView(this, "chat_title");
        topNoticeView = MResourceUtils.getView(this, "chat_top_notice");
        topMoreView = MResourceUtils.getView(this, "chat_top_more");
        applyLin = MResourceUtils.getView(this, "chat_apply_lin");
        jinYanView = MResourceUtils.getView(this, "chat_jinyan_txt");
        messageList = MResourceUtils.getView(this, "chat_message_list");
        inputLayout = MResourceUtils.getView(this, "chat_input_layout");
    }

    public void initDefault() {
        adapter = new MessageAdapter();
        adapter.setOnItemLongClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end anchors a short list to the bottom, next to the input area.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        presenter.setLister(this);
        // The adapter reads the presenter's list instance directly, so presenter changes show
        // after notifyDataSetChanged without any copying.
        adapter.setDataSource(presenter.getMessageList());
        // Each send from the input area goes to the presenter with no callback; a failure only
        // shows the presenter's toast.
        inputLayout.setMessageHandler(msg -> presenter.sendMessage(msg, null));
    }

    public void setChatInfo(GroupInfo groupInfo) {
        titleView.setText(groupInfo.getChatName());
        // Only a non-null draft is passed on, and InputView also ignores empty text, so existing
        // input is not cleared.
        if (groupInfo.getDraft() != null) {
            inputLayout.setDraft(groupInfo.getDraft().getDraftText());
        }
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public ImageView getTopReturnView() {
        return topReturnView;
    }

    public ImageView getTopNoticeView() {
        return topNoticeView;
    }

    public ImageView getTopMoreView() {
        return topMoreView;
    }

    public LinearLayout getApplyLin() {
        return applyLin;
    }

    public TextView getJinYanView() {
        return jinYanView;
    }

    public RecyclerView getMessageList() {
        return messageList;
    }

    @Override
    public void onGroupAllJinYan(SendSystemMsgBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        // post queues the change on this view's UI thread, so callers on other threads can use
        // this method.
        post(() -> {
            if (bean.getData().getAllmute()) {
                jinYanView.setText("管理员开启了全体禁言");
                jinYanView.setVisibility(VISIBLE);
            } else {
                jinYanView.setVisibility(GONE);
            }
        });
    }

    @Override
    public void onApplied(int unHandledSize) {
        // Any count above zero shows the notice and zero hides it; the presenter calls this only
        // with 1 or a positive list size.
        applyLin.setVisibility(unHandledSize > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean isChatShowing() {
        // isShown is true only when this view and all its ancestors are visible and attached to a
        // window, so a hidden chat leaves new messages unread.
        return isShown();
    }

    @Override
    public void onMessageListChanged() {
        adapter.notifyDataSetChanged();
        // Jumps to the last item, the newest message, on every change, including a full history
        // load.
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 长按消息：回复
     */
    @Override
    public void onMessageLongClick(View view, int position, TUIMessageBean messageBean) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("回复");
        menu.setOnMenuItemClickListener(item -> {
            // Choosing the single menu item puts the preview into the input area, so the next send
            // becomes a reply.
            inputLayout.showReplyPreview(ChatMessageBuilder.buildReplyPreviewBean(messageBean));
            return true;
        });
        menu.show();
    }

    /**
     * 长按别人的头像：@TA
     */
    @Override
    public void onUserIconLongClick(View view, int position, TUIMessageBean messageBean) {
        if (!messageBean.isSelf()) {
            inputLayout.addAtUser(messageBean.getSender(), messageBean.getUserDisplayName());
        }
    }
}
