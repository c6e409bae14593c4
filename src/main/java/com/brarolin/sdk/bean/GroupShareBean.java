/*
 * A serializable summary of a group: its id, name, owner, member count and face URL, all stored as
 * strings.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class GroupShareBean implements Serializable {

    private static final long serialVersionUID = -5007009664736143691L;
    /**
     * Every field defaults to an empty string, so an unset value reads as empty rather than null.
     * A setter given null still stores null.
     */
    private String groupId ="";
    private String groupName="";
    private String groupOwner="";
    /**
     * The member count is a string, so a caller must parse it before doing any arithmetic.
     */
    private String groupMemberCount="";
    private String groupFaceURL="";

    public String getGroupFaceURL() {
        return groupFaceURL;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupFaceURL(String groupFaceURL) {
        this.groupFaceURL = groupFaceURL;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }
}
