/*
 * RecyclerView adapter for the chat: it maps each message bean to a view type by its runtime
 * class, creates the matching holder over a shared item layout, and lets the holder lay out the
 * row. The data list is used by reference, not copied, so its owner must call a notify method
 * after changing it. Every holder gets the same long-press listener when it is created.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TradeMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.CreateGroupMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.GroupShareMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.HongBaoMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.MessageContentHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.SmallVideoMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.TextMessageHolder;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder.TradeMessageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表，每种消息一种行
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    /**
     * View type ids; a bean that matches none of the checks in getItemViewType falls back to
     * TYPE_TEXT.
     */
    static final int TYPE_TEXT = 1;
    static final int TYPE_TRADE = 2;
    static final int TYPE_GROUP_SHARE = 3;
    static final int TYPE_HONG_BAO = 4;
    static final int TYPE_SMALL_VIDEO = 5;
    static final int TYPE_CREATE_GROUP = 6;

    /**
     * Starts as an empty list so counts and binds work before setDataSource; after that it is the
     * caller's list.
     */
    private List<TUIMessageBean> dataSource = new ArrayList<>();
    private MessageContentHolder.OnItemLongClickListener onItemLongClickListener;

    public void setDataSource(List<TUIMessageBean> dataSource) {
        // Stored by reference; ChatView passes the presenter's live list.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(MessageContentHolder.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        TUIMessageBean bean = dataSource.get(position);
        // The instanceof checks run in order, so a bean that is an instance of several of these
        // classes gets the first match.
        if (bean instanceof TradeMessageBean) {
            return TYPE_TRADE;
        } else if (bean instanceof GroupShareMessageBean) {
            return TYPE_GROUP_SHARE;
        } else if (bean instanceof HongBaoMessageBean) {
            return TYPE_HONG_BAO;
        } else if (bean instanceof SmallVideoMessageBean) {
            return TYPE_SMALL_VIDEO;
        } else if (bean instanceof CreateGroupMessageBean) {
            return TYPE_CREATE_GROUP;
        }
        return TYPE_TEXT;
    }

    @Override
    public MessageContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All types share one item layout; each holder's constructor inflates its own content into
        // that layout's content frame.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(MResourceUtils.getLayoutId(parent.getContext(), "message_adapter_item"), parent, false);
        MessageContentHolder holder;
        switch (viewType) {
            case TYPE_TRADE:
                holder = new TradeMessageHolder(itemView);
                break;
            case TYPE_GROUP_SHARE:
                holder = new GroupShareMessageHolder(itemView);
                break;
            case TYPE_HONG_BAO:
                holder = new HongBaoMessageHolder(itemView);
                break;
            case TYPE_SMALL_VIDEO:
                holder = new SmallVideoMessageHolder(itemView);
                break;
            case TYPE_CREATE_GROUP:
                holder = new CreateGroupMessageHolder(itemView);
                break;
            default:
                holder = new TextMessageHolder(itemView);
                break;
        }
        // Set only when the holder is created, so a listener changed after holders exist reaches
        // only holders created later.
        holder.setOnItemLongClickListener(onItemLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageContentHolder holder, int position) {
        // Each bind sets the long-press handlers again with the current position.
        holder.layoutViews(dataSource.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
