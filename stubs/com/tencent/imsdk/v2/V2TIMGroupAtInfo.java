// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: an unread group message that mentions the user.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    public static final int TIM_AT_ME = 1;
    public static final int TIM_AT_ALL = 2;

    private final String msgID;
    private final int atType;

    V2TIMGroupAtInfo(String msgID, int atType) {
        this.msgID = msgID;
        this.atType = atType;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getAtType() {
        return atType;
    }
}
