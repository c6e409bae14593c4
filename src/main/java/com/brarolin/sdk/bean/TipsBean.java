/*
 * Pairs a type string with an info string; both are null until set, and nothing here parses or
 * checks them.
 */
package com.brarolin.sdk.bean;

/**
 * 悬浮球提示
 */
public class TipsBean {
    private String type;
    private String info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
