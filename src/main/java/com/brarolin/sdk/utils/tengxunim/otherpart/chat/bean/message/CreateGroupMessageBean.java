/*
 * Holds a group-creation custom message: onProcessMessage copies the custom element's bytes into
 * data and the base extra, while the list preview is always a fixed label.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * <p>描述：(创建群消息体)</p>
 */
public class CreateGroupMessageBean extends TUIMessageBean {
    String data;

    public String getData() {
        return data;
    }

    @Override
    public String onGetDisplayString() {
        return "[群聊创建成功]";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        data = new String(v2TIMMessage.getCustomElem().getData());
        setExtra(data);
    }

    public void setData(String data) {
        this.data = data;
    }
}
