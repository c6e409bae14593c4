/*
 * Binds ConversationInfo rows into views looked up by resource name and forwards taps and long
 * presses to the listeners. The presenter supplies the row list through setDataSource and it is
 * used as is, so positions refer to that shared list. A tap marks its row as selected through
 * isClick and currentPosition until a caller resets them.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表行：名称、最后一条消息、未读数。点过的行高亮，直到页面把 click 复位
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationHolder> {
    /**
     * Replaced wholesale by setDataSource; it is empty until then, so the list shows no rows.
     */
    private List<ConversationInfo> dataSource = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Together with currentPosition, decides which row is drawn selected; a tap sets it, and only
     * setClick clears it.
     */
    private boolean isClick;
    /**
     * -1 until the first tap, which matches no row.
     */
    private int currentPosition = -1;

    public void setDataSource(List<ConversationInfo> dataSource) {
        // Keeps the caller's list by reference and redraws every row.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public ConversationInfo getItem(int position) {
        return dataSource.get(position);
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Does not redraw; a row's selected state changes only when that row is bound again.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout and its views are found by name at runtime through MResourceUtils.
        return new ConversationHolder(LayoutInflater.from(parent.getContext())
                .inflate(MResourceUtils.getLayoutId(parent.getContext(), "conversation_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        ConversationInfo info = dataSource.get(position);
        holder.title.setText(info.getTitle());
        // A null last message shows as an empty line.
        holder.lastMsg.setText(info.getLastMessage() == null ? "" : info.getLastMessage().onGetDisplayString());
        // Any pending @ info puts the prefix in front of the last-message text.
        if (!info.getGroupAtInfoList().isEmpty()) {
            holder.lastMsg.setText("[有人@我]" + holder.lastMsg.getText());
        }
        holder.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        // 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
        holder.unread.setText(info.getUnRead() > 99 ? "99+" : "" + info.getUnRead());
        // A row is selected only while isClick is set and it is the last tapped position.
        holder.itemView.setSelected(isClick && position == currentPosition);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time, since the bound position may be stale after the list
            // changes.
            int adapterPosition = holder.getAdapterPosition();
            isClick = true;
            currentPosition = adapterPosition;
            // Only the tapped row is redrawn here.
            notifyItemChanged(adapterPosition);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, adapterPosition, dataSource.get(adapterPosition));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClick(v, dataSource.get(holder.getAdapterPosition()));
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Keeps the three text views of a row so that binding does not look them up again.
     */
    static class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView lastMsg;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            title = MResourceUtils.getView(itemView, "conversation_title");
            lastMsg = MResourceUtils.getView(itemView, "conversation_last_msg");
            unread = MResourceUtils.getView(itemView, "conversation_unread");
        }
    }
}
