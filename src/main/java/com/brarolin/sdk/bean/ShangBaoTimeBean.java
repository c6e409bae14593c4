/*
 * Holds one int status, and because it is a primitive, an unset value reads as 0.
 */
package com.brarolin.sdk.bean;

/**
 * 防沉迷时长上报结果：0 时长用尽下线（类型1），2 封禁下线（类型2），其它继续计时
 */
public class ShangBaoTimeBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
