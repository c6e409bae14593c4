/*
 * Holds one conversation-list row as a snapshot that convert copies from an IM conversation,
 * including its last message already turned into a bean through ChatMessageBuilder. Fields are set
 * only in convert and read through getters, so a changed conversation is replaced by a new
 * instance rather than updated.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.DraftInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.util.ArrayList;

/**
 * 会话列表的一项
 */
public class ConversationInfo {
    /**
     * The SDK's conversation id, which the presenter uses to find and replace an existing row.
     */
    private String conversationId;
    /**
     * Group id for group conversations, peer user id otherwise.
     */
    private String id;
    private boolean isGroup;
    private String groupType;
    private String title;
    private String iconPath;
    private int unRead;
    private boolean top;
    /**
     * Sort key from the SDK; after pinned rows, the presenter shows larger values first.
     */
    private long orderKey;
    /**
     * Null when the conversation has no last message, since buildMessage returns null for a null
     * message.
     */
    private TUIMessageBean lastMessage;
    /**
     * Null unless the conversation has draft text.
     */
    private DraftInfo draft;
    /**
     * Never null: it starts empty and is only appended to, so the adapter can call isEmpty on it
     * directly.
     */
    private ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

    /**
     * 由 IM 会话转换；id 为群 id 或对方用户 id
     */
    public static ConversationInfo convert(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.conversationId = conversation.getConversationID();
        // The conversation type decides which id is copied below.
        info.isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.id = info.isGroup ? conversation.getGroupID() : conversation.getUserID();
        info.groupType = conversation.getGroupType();
        info.title = conversation.getShowName();
        info.iconPath = conversation.getFaceUrl();
        info.unRead = conversation.getUnreadCount();
        info.top = conversation.isPinned();
        info.orderKey = conversation.getOrderKey();
        info.lastMessage = ChatMessageBuilder.buildMessage(conversation.getLastMessage());
        if (conversation.getDraftText() != null) {
            info.draft = new DraftInfo();
            info.draft.setDraftText(conversation.getDraftText());
            info.draft.setDraftTime(conversation.getDraftTimestamp());
        }
        // A null list from the SDK leaves this list empty.
        if (conversation.getGroupAtInfoList() != null) {
            info.groupAtInfoList.addAll(conversation.getGroupAtInfoList());
        }
        return info;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean isTop() {
        return top;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public TUIMessageBean getLastMessage() {
        return lastMessage;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public ArrayList<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }
}
