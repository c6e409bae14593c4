/*
 * Serializable data holder for the summary of a replied-to message: its id, abstract, sender,
 * type, time and reply-chain root id. ChatView gets one from ChatMessageBuilder when the user
 * picks reply, InputView shows it and passes it to buildReplyMessage, and QuoteMessageBean carries
 * it so message rows can show the sender and abstract above the reply. The setters store each
 * value as given, with no checks or conversion.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import java.io.Serializable;

/**
 * 回复消息里带着的被回复消息摘要，随消息放在 cloudCustomData 的 "messageReply" 中
 */
public class ReplyPreviewBean implements Serializable {
    private String messageID;
    private String messageAbstract;
    private String messageSender;
    private int messageType;
    private long messageTime;
    private String messageRootID;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageAbstract() {
        return messageAbstract;
    }

    public void setMessageAbstract(String messageAbstract) {
        this.messageAbstract = messageAbstract;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    /**
     * 回复链最早那条消息的 id
     */
    public String getMessageRootID() {
        return messageRootID;
    }

    public void setMessageRootID(String messageRootID) {
        this.messageRootID = messageRootID;
    }
}
