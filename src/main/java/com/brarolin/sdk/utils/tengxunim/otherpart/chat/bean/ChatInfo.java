/*
 * Serializable holder for one chat screen. type and id choose the conversation, name and face URL
 * are shown, and the draft, pinned flag, message to locate and at-list travel with it. It has only
 * getters and setters and checks no values.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天页信息：type 1 单聊，2 群聊；id 为对方用户 id 或群 id
 */
public class ChatInfo implements Serializable {
    /**
     * The default 0 is neither 1 nor 2 until a caller sets it.
     */
    private int type;
    private String id;
    private String chatName;
    private String faceUrl;
    private DraftInfo draft;
    private boolean topChat;
    /**
     * Serializing a ChatInfo needs this message, the draft and the list elements to be
     * Serializable too.
     */
    private TUIMessageBean locateMessage;
    /**
     * Raw List, so the element type is not fixed here.
     */
    private List atInfoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public TUIMessageBean getLocateMessage() {
        return locateMessage;
    }

    public void setLocateMessage(TUIMessageBean locateMessage) {
        this.locateMessage = locateMessage;
    }

    public List getAtInfoList() {
        return atInfoList;
    }

    public void setAtInfoList(List atInfoList) {
        this.atInfoList = atInfoList;
    }
}
