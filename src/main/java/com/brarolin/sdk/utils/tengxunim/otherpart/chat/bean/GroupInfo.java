/*
 * Adds group fields to ChatInfo, so a GroupInfo can go wherever a ChatInfo goes and is
 * Serializable through the parent. It has only getters and setters, and nothing keeps memberCount
 * equal to the size of memberDetails.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import java.util.List;

/**
 * 群聊页信息；role 为当前用户在群内的角色（400 群主，300 管理员，200 成员，-1 未知）
 */
public class GroupInfo extends ChatInfo {
    private String groupName;
    private String groupType;
    private int joinType;
    private int memberCount;
    /**
     * Its getter is named getMessageReceiveOption rather than isMessageReceiveOption.
     */
    private boolean messageReceiveOption;
    private String notice;
    private String owner;
    /**
     * Elements are GroupMemberInfo, which is Serializable, so this list can serialize with the
     * object.
     */
    private List<GroupMemberInfo> memberDetails;
    /**
     * Starts at -1, meaning unknown, until setRole is called.
     */
    private int role = -1;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean getMessageReceiveOption() {
        return messageReceiveOption;
    }

    public void setMessageReceiveOption(boolean messageReceiveOption) {
        this.messageReceiveOption = messageReceiveOption;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
