/*
 * A serializable envelope that pairs a message type string with a payload of any type T.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class CustomMsgBean<T> implements Serializable {
    private static final long serialVersionUID = 2187162187898034878L;
    private String customMsg_type;
    /**
     * Java serialization of the envelope only succeeds when the payload's runtime type is itself
     * serializable or the payload is null.
     */
    private T data;

    public String getCustomMsg_type() {
        return customMsg_type;
    }

    public T getData() {
        return data;
    }



    public void setCustomMsg_type(String customMsg_type) {
        this.customMsg_type = customMsg_type;
    }

    public void setData(T data) {
        this.data = data;
    }
}
