/*
 * Holds an id and a money amount, both as strings, so no numeric parsing happens in this class.
 */
package com.brarolin.sdk.bean;

/**
 * 优惠券
 */
public class YhqBean {
    private String id;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
