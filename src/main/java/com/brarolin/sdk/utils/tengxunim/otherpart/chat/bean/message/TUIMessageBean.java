/*
 * Base for chat list entries: it wraps an IM SDK message, parses that message's cloud custom data
 * JSON into a MsgExtraBean, and leaves each subclass to pull its own content out in
 * onProcessMessage. The message accessors read through the wrapped message and return null, false,
 * an empty string or 0 while none is set. update runs both steps again once a sent message comes
 * back from the server.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.MsgExtraBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply.TUIReplyQuoteBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * 聊天列表里一条消息的基类：包着 IM 消息，子类从中取出自己的内容
 */
public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String extra;
    private MsgExtraBean cloudCustomData;

    /**
     * 记下 IM 消息，并读出随消息发送的扩展信息（发送者是否 VIP、是否管理员等）
     */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        // Reset first so a bean given a new message never keeps the previous message's extra info,
        // and a parse failure leaves it null rather than stale.
        cloudCustomData = null;
        if (v2TIMMessage.getCloudCustomData() != null) {
            try {
                cloudCustomData = new Gson().fromJson(v2TIMMessage.getCloudCustomData(), MsgExtraBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送后换成服务端返回的消息（带上 id、时间、发送者）
     */
    public void update(V2TIMMessage v2TIMMessage) {
        setCommonAttribute(v2TIMMessage);
        // The order matters: the wrapped message and the extra data are replaced before the
        // subclass reads its content again.
        onProcessMessage(v2TIMMessage);
    }

    /**
     * 会话列表、回复引用里显示的摘要
     */
    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TUIReplyQuoteBean.class;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return v2TIMMessage != null ? v2TIMMessage.getMsgID() : null;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getSender() {
        return v2TIMMessage != null ? v2TIMMessage.getSender() : null;
    }

    /**
     * 昵称为空时用发送者 id
     */
    public String getUserDisplayName() {
        if (v2TIMMessage == null) {
            return "";
        }
        String nickName = v2TIMMessage.getNickName();
        // Example: an empty nick name with sender "u1" gives "u1"; the "" + concatenation turns a
        // null sender into the text "null".
        return nickName == null || nickName.isEmpty() ? "" + v2TIMMessage.getSender() : nickName;
    }

    public long getMessageTime() {
        return v2TIMMessage != null ? v2TIMMessage.getTimestamp() : 0;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MsgExtraBean getCloudCustomData() {
        return cloudCustomData;
    }
}
