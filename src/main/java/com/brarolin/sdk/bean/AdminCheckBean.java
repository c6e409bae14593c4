package com.brarolin.sdk.bean;

/**
 * 群成员是否为管理员
 */
public class AdminCheckBean {
    /**
     * Stored as an int rather than a boolean, so readers compare it against numeric values.
     */
    private int isAdmin;

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
