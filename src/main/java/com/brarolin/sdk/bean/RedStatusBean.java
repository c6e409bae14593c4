/*
 * Holds three int flags, isLog, isReceive and isAllReceive, read and written through plain
 * accessors.
 */
package com.brarolin.sdk.bean;

/**
 * 红包领取状态
 */
public class RedStatusBean {
    /**
     * All three flags are ints rather than booleans, so each reads as 0 when its value was never
     * set.
     */
    private int isLog;
    private int isReceive;
    private int isAllReceive;

    public int getIsLog() {
        return isLog;
    }

    public void setIsLog(int isLog) {
        this.isLog = isLog;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getIsAllReceive() {
        return isAllReceive;
    }

    public void setIsAllReceive(int isAllReceive) {
        this.isAllReceive = isAllReceive;
    }
}
