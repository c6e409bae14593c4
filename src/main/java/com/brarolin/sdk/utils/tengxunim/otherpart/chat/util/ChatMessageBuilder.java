/*
 * Turns IM SDK messages into the chat list's message beans, and builds new outgoing messages that
 * it then converts the same way. Every build method ends in buildMessage. That method picks the
 * bean class from the element type, the reply data in cloudCustomData and, for custom messages,
 * the customMsg_type field of the JSON payload, then lets the bean fill itself. Reply previews
 * travel as JSON under the messageReply key: buildReplyMessage writes them and getReplyPreview
 * reads them back, so both must keep the same key and the same ReplyPreviewBean fields.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.util;

import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ReplyPreviewBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.HongBaoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.ReplyMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TextAtMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TextMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TradeMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply.TUIReplyQuoteBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 消息与聊天列表消息之间的转换。自定义消息按 JSON 里的 customMsg_type 分类，回复消息的被回复摘要放在
 * cloudCustomData 的 "messageReply" 里
 */
public class ChatMessageBuilder {
    /**
     * Key of the reply preview inside cloudCustomData, written by buildReplyMessage and read by
     * getReplyPreview.
     */
    public static final String KEY_MESSAGE_REPLY = "messageReply";

    /**
     * Returns null only for a null message; otherwise returns a bean whose class follows the order
     * of checks below.
     */
    public static TUIMessageBean buildMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        TUIMessageBean bean;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            // The reply check comes first, so a reply that also @-mentions users becomes a
            // ReplyMessageBean, not a TextAtMessageBean.
            ReplyPreviewBean previewBean = getReplyPreview(v2TIMMessage);
            if (previewBean != null) {
                bean = new ReplyMessageBean(previewBean);
            } else if (v2TIMMessage.getGroupAtUserList() != null && !v2TIMMessage.getGroupAtUserList().isEmpty()) {
                bean = new TextAtMessageBean();
            } else {
                bean = new TextMessageBean();
            }
        } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The payload bytes are decoded with the platform default charset, which matches the
            // getBytes call in buildCustomMessage.
            bean = buildCustomBean(new String(v2TIMMessage.getCustomElem().getData()));
        } else {
            // 不支持的消息按无文字的文本消息显示
            bean = new TextMessageBean();
        }
        // The common attributes are set before onProcessMessage, so the bean's own processing runs
        // after setCommonAttribute has received the same message.
        bean.setCommonAttribute(v2TIMMessage);
        bean.onProcessMessage(v2TIMMessage);
        return bean;
    }

    /**
     * Never returns null: a null input gives an empty list and null entries are skipped, so [null,
     * textMessage] yields one bean.
     */
    public static List<TUIMessageBean> buildMessages(List<V2TIMMessage> v2TIMMessages) {
        List<TUIMessageBean> list = new ArrayList<>();
        if (v2TIMMessages != null) {
            for (V2TIMMessage message : v2TIMMessages) {
                TUIMessageBean bean = buildMessage(message);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public static TUIMessageBean buildTextMessage(String text) {
        return buildMessage(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static TUIMessageBean buildTextAtMessage(List<String> atUserList, String text) {
        return buildMessage(V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList));
    }

    /**
     * Stores the preview as JSON under messageReply, so buildMessage reads it back and returns a
     * ReplyMessageBean. If serializing fails, the error is only logged and the result is a text
     * bean without a reply.
     */
    public static TUIMessageBean buildReplyMessage(String text, ReplyPreviewBean previewBean) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        try {
            JSONObject cloud = new JSONObject();
            // The Gson output is parsed into a JSONObject so that it nests as an object, not as an
            // escaped string.
            cloud.put(KEY_MESSAGE_REPLY, new JSONObject(new Gson().toJson(previewBean)));
            message.setCloudCustomData(cloud.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildMessage(message);
    }

    /**
     * data 为自定义消息的 JSON；description、extension 为会话列表里的说明（这里摘要由消息类型自己给出）
     */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        // The bean class is chosen from the customMsg_type inside data.
        return buildMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()));
    }

    /**
     * 回复 original 时带上的摘要；回复一条回复时，根消息沿用原来的根
     */
    public static ReplyPreviewBean buildReplyPreviewBean(TUIMessageBean original) {
        // Starts from the bean's display string and keeps it whenever creating or filling the
        // quote bean throws.
        String messageAbstract = original.onGetDisplayString();
        try {
            // newInstance needs a no-argument constructor on the quote class; any failure here is
            // only logged.
            TUIReplyQuoteBean quoteBean = original.getReplyQuoteBeanClass().newInstance();
            quoteBean.onProcessReplyQuoteBean(original);
            messageAbstract = quoteBean.getDefaultAbstract();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReplyPreviewBean previewBean = new ReplyPreviewBean();
        previewBean.setMessageID(original.getId());
        previewBean.setMessageAbstract(messageAbstract);
        previewBean.setMessageSender(original.getUserDisplayName());
        previewBean.setMessageTime(original.getMessageTime());
        // Falls back to 0 when the bean has no IM message behind it.
        previewBean.setMessageType(original.getV2TIMMessage() != null ? original.getV2TIMMessage().getElemType() : 0);
        // Keeps the thread's root. If B replies to A and C replies to B, C's preview has root A. A
        // reply bean with a null root, and any other bean, become their own root.
        if (original instanceof ReplyMessageBean && ((ReplyMessageBean) original).getMsgRootId() != null) {
            previewBean.setMessageRootID(((ReplyMessageBean) original).getMsgRootId());
        } else {
            previewBean.setMessageRootID(original.getId());
        }
        return previewBean;
    }

    /**
     * Returns null when cloudCustomData is missing, is not JSON, has no messageReply object, or
     * cannot be mapped; for example {"other":1} gives null. Errors are swallowed, so a bad field
     * never stops a message from being shown.
     */
    static ReplyPreviewBean getReplyPreview(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCloudCustomData() == null) {
            return null;
        }
        try {
            JSONObject reply = new JSONObject(v2TIMMessage.getCloudCustomData()).optJSONObject(KEY_MESSAGE_REPLY);
            return reply == null ? null : new Gson().fromJson(reply.toString(), ReplyPreviewBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    static TUIMessageBean buildCustomBean(String data) {
        // Stays empty if data is not valid JSON; the parse error is only logged and the
        // comparisons below still run.
        String type = "";
        try {
            // optString yields an empty string when the key is absent.
            type = new JSONObject(data).optString("customMsg_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The constant comes first, so the comparison cannot throw; any type outside this chain
        // falls through to TextMessageBean.
        if (GlobalConfig.EVENT_PACKET.equals(type)) {
            return new HongBaoMessageBean();
        } else if (GlobalConfig.EVENT_TRADE_SHARE.equals(type)) {
            return new TradeMessageBean();
        } else if (GlobalConfig.EVENT_MOMENT_VIDEO_SHARE.equals(type)) {
            return new SmallVideoMessageBean();
        } else if (GlobalConfig.EVENT_CREATE_GROUP_NOTICE.equals(type)) {
            return new CreateGroupMessageBean();
        } else if (GlobalConfig.EVENT_GROUP_SHARE.equals(type)) {
            return new GroupShareMessageBean();
        }
        // 未知的自定义消息：文本消息没有文字，显示为“不支持的自定义消息”
        return new TextMessageBean();
    }
}
