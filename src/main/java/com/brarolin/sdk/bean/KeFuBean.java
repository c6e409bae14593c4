/*
 * Holds five independent string fields with matching getter and setter pairs and no logic, so any
 * field left unset reads back as null.
 */
package com.brarolin.sdk.bean;

/**
 * 客服信息
 */
public class KeFuBean {
    /**
     * Each value is stored exactly as given, because no method in this class checks its format or
     * length.
     */
    private String qq;
    private String qqqun;
    private String qunkeyan;
    private String weixin;
    private String official;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public void setQqqun(String qqqun) {
        this.qqqun = qqqun;
    }

    public String getQunkeyan() {
        return qunkeyan;
    }

    public void setQunkeyan(String qunkeyan) {
        this.qunkeyan = qunkeyan;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }
}
