/*
 * Holds one account name and its password as a pair. It has an empty constructor and one that sets
 * both fields. There is no logic or validation, and the password is kept as a plain String.
 */
package com.brarolin.sdk.bean;

/**
 * 本地保存的一条登录记录：账号和密码
 */
public class AcountPsdBean {
    private String acount;
    private String psd;

    public AcountPsdBean() {
    }

    public AcountPsdBean(String acount, String psd) {
        this.acount = acount;
        this.psd = psd;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }
}
