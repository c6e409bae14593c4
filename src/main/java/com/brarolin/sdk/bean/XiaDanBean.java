/*
 * Read-only holder of a trade number and four pay strings. It has no setters, so nothing in this
 * class assigns them and each stays null unless set from outside.
 */
package com.brarolin.sdk.bean;

public class XiaDanBean {

    private String aliPay;
    private String pay;
    private String tradeNo;
    private String unionPay;
    private String weChatPay;

    public String getAliPay() {
        return aliPay;
    }

    public String getPay() {
        return pay;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUnionPay() {
        return unionPay;
    }

    public String getWeChatPay() {
        return weChatPay;
    }


}
