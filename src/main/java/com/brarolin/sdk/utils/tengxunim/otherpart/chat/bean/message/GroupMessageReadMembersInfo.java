/*
 * Wraps one page of a group message's read or unread member list from the IM SDK. setReadMembers
 * must be called first: it keeps the raw page and converts each SDK member into a GroupMemberInfo,
 * and the paging getters read that stored page.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：(群聊已读未读的群成员列表Bean)</p>
 */
public class GroupMessageReadMembersInfo {

    private List<GroupMemberInfo> groupMemberInfoList;
    private V2TIMGroupMessageReadMemberList readMembers;

    public void setReadMembers(V2TIMGroupMessageReadMemberList readMembers) {
        this.readMembers = readMembers;
        // A fresh list is built on each call, so a later page replaces the earlier one rather than
        // adding to it.
        groupMemberInfoList = new ArrayList<>();
        for (V2TIMGroupMemberInfo memberInfo : readMembers.getMemberInfoList()) {
            GroupMemberInfo info = new GroupMemberInfo();
            info.covertTIMGroupMemberInfo(memberInfo);
            groupMemberInfoList.add(info);
        }
    }

    public List<GroupMemberInfo> getGroupMemberInfoList() {
        return groupMemberInfoList;
    }

    public long getNextSeq() {
        readMembers.getMemberInfoList();
        return readMembers.getNextSeq();
    }

    public boolean isFinished() {
        return readMembers.isFinished();
    }
}
