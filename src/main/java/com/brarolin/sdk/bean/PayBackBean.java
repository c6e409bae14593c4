/*
 * Groups an amount string, a PayStatus value and a message string into one result object. money
 * stays text, so nothing here parses or rounds it.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.PayStatus;

/**
 * 支付结果回调给游戏的数据
 */
public class PayBackBean {
    private String money;
    /**
     * status is null until setStatus is called.
     */
    private PayStatus status;
    private String msg;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public PayStatus getStatus() {
        return status;
    }

    public void setStatus(PayStatus status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
