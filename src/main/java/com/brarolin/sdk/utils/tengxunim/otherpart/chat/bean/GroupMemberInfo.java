/*
 * Serializable group member entry whose four fields are filled from an SDK V2TIMGroupMemberInfo.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupMemberInfo implements Serializable {
    private String account;
    private String nickName;
    private String nameCard;
    private String iconUrl;

    /**
     * Overwrites all four fields on each call and returns this for chaining; a null info throws
     * NullPointerException.
     */
    public GroupMemberInfo covertTIMGroupMemberInfo(V2TIMGroupMemberInfo info) {
        account = info.getUserID();
        nickName = info.getNickName();
        nameCard = info.getNameCard();
        iconUrl = info.getFaceUrl();
        return this;
    }
}
