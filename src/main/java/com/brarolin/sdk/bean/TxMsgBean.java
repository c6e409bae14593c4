/*
 * Serializable message envelope made of a customMsg_type string and an Item payload holding
 * bless_text, method and packet_id. MSG_TYPE_RED_PACKAGES is an int while customMsg_type is a
 * String, so a caller comparing them must convert one side.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class TxMsgBean implements Serializable {

    /**
     * 红包消息
     */
    public static final int MSG_TYPE_RED_PACKAGES = 100020;

    private static final long serialVersionUID = 8844026785661480456L;


    private String customMsg_type;

    /**
     * Null until setData is called. getData returns this same object, so changes made to the
     * returned Item show up in this message.
     */
    private Item data;


    public String getCustomMsg_type() {
        return customMsg_type;
    }

    public Item getData() {
        return data;
    }


    public void setCustomMsg_type(String customMsg_type) {
        this.customMsg_type = customMsg_type;
    }

    public void setData(Item data) {
        this.data = data;
    }


    /**
     * Also Serializable, because otherwise serializing a TxMsgBean whose data is non-null would
     * throw NotSerializableException.
     */
    public static class Item implements Serializable {

        private static final long serialVersionUID = -1092939663073448083L;

        private String bless_text;

        private String method;

        private String packet_id;

        public String getBless_text() {
            return bless_text;
        }

        public String getMethod() {
            return method;
        }

        public String getPacket_id() {
            return packet_id;
        }

        public void setBless_text(String bless_text) {
            this.bless_text = bless_text;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setPacket_id(String packet_id) {
            this.packet_id = packet_id;
        }

    }

}
