/*
 * Holds one selectable entry: a resource id and a select flag given at construction, plus resPath
 * and remotePath strings that stay null until they are set.
 */
package com.brarolin.sdk.bean;

public class GroupCreatBean {
    private int resId;
    private String resPath;
    private String remotePath;
    private boolean select;

    public GroupCreatBean(int resId, boolean select) {
        this.resId = resId;
        this.select = select;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public int getResId() {
        return resId;
    }

    public String getResPath() {
        return resPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    /**
     * This setter only changes this instance. Any rule that just one entry is selected at a time
     * is not enforced here.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
