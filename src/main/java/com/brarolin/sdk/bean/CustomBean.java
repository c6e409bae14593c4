/*
 * Pairs a bound game id with a bound game name. Both are supplied at construction and can be
 * replaced through the setters.
 */
package com.brarolin.sdk.bean;

public class CustomBean {
    /**
     * The constructor always overwrites these empty-string defaults, so passing null to it leaves
     * the fields null.
     */
    private String bindGameId = "";
    private String bindGameName = "";

    public CustomBean(String bindGameId, String bindGameName) {
        this.bindGameId = bindGameId;
        this.bindGameName = bindGameName;
    }

    public String getBindGameId() {
        return bindGameId;
    }

    public String getBindGameName() {
        return bindGameName;
    }

    public void setBindGameId(String bindGameId) {
        this.bindGameId = bindGameId;
    }

    public void setBindGameName(String bindGameName) {
        this.bindGameName = bindGameName;
    }
}
