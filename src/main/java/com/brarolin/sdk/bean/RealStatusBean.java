/*
 * Holds an int status plus two strings, realname and id_card.
 */
package com.brarolin.sdk.bean;

/**
 * 实名认证状态：0 未认证 1 成功 2 审核中 3 失败
 */
public class RealStatusBean {
    /**
     * status is a primitive int, so a value that is never set reads as 0, the same as the first
     * state listed above.
     */
    private int status;
    private String realname;
    private String id_card;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
