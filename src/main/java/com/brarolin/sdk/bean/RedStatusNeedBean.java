/*
 * Wraps a list of Item records, each tying a userId and a msgId to an int status and a long time.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 本地保存的红包领取状态
 */
public class RedStatusNeedBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Nothing in this class stops two items from sharing the same userId and msgId, so any lookup
     * or deduplication happens in the caller.
     */
    public static class Item {
        private String userId;
        private String msgId;
        private int status;
        /**
         * time is a long with no unit fixed here, and it defaults to 0.
         */
        private long time;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
