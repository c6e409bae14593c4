// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: one chat message.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 6;

    /** Group @ list entry that mentions every member. */
    public static final String AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    String msgID;
    long timestamp;
    String sender;
    String nickName;
    String faceUrl;
    String groupID;
    String userID;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    List<String> groupAtUserList = new ArrayList<>();
    String cloudCustomData;
    int status = V2TIM_MSG_STATUS_SENDING;
    // Order of sending, given by the service.
    long seq;

    V2TIMMessage() {
    }

    /** Copy handed to one receiver, so that what a receiver changes stays with it. */
    V2TIMMessage copy() {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.timestamp = timestamp;
        m.sender = sender;
        m.nickName = nickName;
        m.faceUrl = faceUrl;
        m.groupID = groupID;
        m.userID = userID;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        m.groupAtUserList = new ArrayList<>(groupAtUserList);
        m.cloudCustomData = cloudCustomData;
        m.status = status;
        m.seq = seq;
        return m;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since the epoch, set by the service when the message is sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getUserID() {
        return userID;
    }

    /** True when the logged-in user sent it. */
    public boolean isSelf() {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        return sender != null && sender.equals(loginUser);
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public int getStatus() {
        return status;
    }
}
