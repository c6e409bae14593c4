package com.brarolin.sdk.bean;

/**
 * 防沉迷时长上报结果：0 下线 2 时长用尽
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
