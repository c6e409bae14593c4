/*
 * Serializable pair of draft text and a time value, carried by ChatInfo.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean;

import java.io.Serializable;

/**
 * 会话草稿
 */
public class DraftInfo implements Serializable {
    private String draftText;
    /**
     * Stays 0 until set.
     */
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }
}
