/*
 * Holds a single group id string, which stays null until setGroupId is called.
 */
package com.brarolin.sdk.bean;

public class GroupCreateBean {
    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
