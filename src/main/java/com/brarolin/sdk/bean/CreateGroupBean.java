/*
 * A serializable holder for a group's description, image and name strings. Each field is set and
 * read on its own with no checks, and any field never set stays null.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class CreateGroupBean implements Serializable {
    /**
     * Keep this value fixed so that instances serialized earlier still deserialize after the class
     * changes.
     */
    private static final long serialVersionUID = -3180751550948647246L;
    private String groupDes;
    private String groupImg;
    private String groupNmae;

    public String getGroupDes() {
        return groupDes;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupNmae() {
        return groupNmae;
    }

    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupNmae(String groupNmae) {
        this.groupNmae = groupNmae;
    }

}
