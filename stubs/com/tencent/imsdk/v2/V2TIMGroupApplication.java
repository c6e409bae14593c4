// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: a request to join a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED = 0;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF = 2;

    String groupID;
    String fromUser;
    String fromUserNickName;
    String fromUserFaceUrl;
    String requestMsg;
    int handleStatus;

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public int getHandleStatus() {
        return handleStatus;
    }
}
