/*
 * Pairs a resetApiType string with a nested Item. The Item carries an allmute flag, an int role
 * and the sender's id and name strings.
 */
package com.brarolin.sdk.bean;

/**
 * 群系统通知（群自定义数据）
 */
public class SendSystemMsgBean {
    private String resetApiType;
    /**
     * data is null until setData runs, so readers must check it before calling getAllmute, getRole
     * or the sender getters.
     */
    private Item data;

    public String getResetApiType() {
        return resetApiType;
    }

    public void setResetApiType(String resetApiType) {
        this.resetApiType = resetApiType;
    }

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    public static class Item {
        /**
         * allmute defaults to false and role to 0 when they are never set.
         */
        private boolean allmute;
        private int role;
        private String sender;
        private String sendername;

        public boolean getAllmute() {
            return allmute;
        }

        public void setAllmute(boolean allmute) {
            this.allmute = allmute;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSendername() {
            return sendername;
        }

        public void setSendername(String sendername) {
            this.sendername = sendername;
        }
    }
}
