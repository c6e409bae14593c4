/*
 * Holds a single code string with a plain getter and setter, and no logic.
 */
package com.brarolin.sdk.bean;

/**
 * 领取礼包返回的礼包码
 */
public class GiftCodeBean {
    private String giftCode;

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
