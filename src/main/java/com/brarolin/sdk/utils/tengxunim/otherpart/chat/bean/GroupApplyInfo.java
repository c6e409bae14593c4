/*
 * Wraps one SDK group application with a changeable select flag for a list screen; the application
 * is fixed when the object is built.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

/**
 * 一条入群申请，select 为申请管理页里的勾选状态
 */
public class GroupApplyInfo {
    private final V2TIMGroupApplication groupApplication;
    /**
     * Starts as false, so new entries are not selected.
     */
    private boolean select;

    public GroupApplyInfo(V2TIMGroupApplication groupApplication) {
        this.groupApplication = groupApplication;
    }

    public V2TIMGroupApplication getGroupApplication() {
        return groupApplication;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
