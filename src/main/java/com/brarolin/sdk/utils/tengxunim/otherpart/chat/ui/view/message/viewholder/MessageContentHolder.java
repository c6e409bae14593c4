/*
 * Base for chat row holders: the constructor finds the common views and then inflates the
 * subclass's content layout into the content frame, and layoutViews binds the shared parts before
 * calling layoutVariableViews for the subclass part. Long presses on the avatar, on the content
 * frame and on text set up through setSelectableTextHelper are forwarded to the listener with the
 * bound position and message.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ReplyPreviewBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.QuoteMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

/**
 * 消息行：头像、昵称、被回复消息的摘要和内容区。内容区放子类的布局（getVariableLayout），
 * 在子类查找控件之前就已放好
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {

    /**
     * 长按消息（回复）或头像（@TA）
     */
    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, TUIMessageBean messageBean);

        void onUserIconLongClick(View view, int position, TUIMessageBean messageBean);
    }

    protected FrameLayout msgContentFrame;
    protected ImageView leftUserIcon;
    protected TextView usernameText;
    protected TextView quoteText;
    protected boolean isForwardMode = false;
    protected boolean isReplyDetailMode = false;
    protected OnItemLongClickListener onItemLongClickListener;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgContentFrame = MResourceUtils.getView(itemView, "msg_content_fl");
        leftUserIcon = MResourceUtils.getView(itemView, "left_user_icon_view");
        usernameText = MResourceUtils.getView(itemView, "user_name_tv");
        quoteText = MResourceUtils.getView(itemView, "quote_content_tv");
        // getVariableLayout is called from this super constructor, before subclass field
        // initializers run, so it must not depend on them; 0 means no content layout.
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 自己发的消息靠右，别人的靠左并显示昵称
     */
    public void layoutViews(final TUIMessageBean msg, final int position) {
        boolean isSelf = msg.isSelf();
        // RTL layout direction mirrors the row's child order, which puts one's own messages on the
        // right side.
        itemView.setLayoutDirection(isSelf ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((LinearLayout) itemView).setGravity(isSelf ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
        usernameText.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        usernameText.setText(msg.getUserDisplayName());
        // The quote line shows only for a QuoteMessageBean with a non-null preview; every other
        // row hides it, which matters because holders are reused.
        if (msg instanceof QuoteMessageBean && ((QuoteMessageBean) msg).getReplyPreviewBean() != null) {
            ReplyPreviewBean previewBean = ((QuoteMessageBean) msg).getReplyPreviewBean();
            quoteText.setText(previewBean.getMessageSender() + "：" + previewBean.getMessageAbstract());
            quoteText.setVisibility(View.VISIBLE);
        } else {
            quoteText.setVisibility(View.GONE);
        }
        // Listeners are created again on each bind so they capture the current message and
        // position of a recycled row.
        leftUserIcon.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onUserIconLongClick(v, position, msg);
            }
            // Returning true marks the long press as handled.
            return true;
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onMessageLongClick(v, position, msg);
            }
            return true;
        });
        layoutVariableViews(msg, position);
    }

    /**
     * 文字消息长按由文字控件接收，弹出同样的消息菜单
     */
    protected void setSelectableTextHelper(final TUIMessageBean msg, TextView textView, final int position, boolean isEmoji) {
        // The listener field is read at press time, so a listener set after binding still receives
        // the press.
        textView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onMessageLongClick(v, position, msg);
            }
            return true;
        });
    }
}
