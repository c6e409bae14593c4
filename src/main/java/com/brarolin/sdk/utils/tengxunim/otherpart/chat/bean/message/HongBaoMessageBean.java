/*
 * Holds a red-packet custom message whose raw JSON is kept in data and also stored as the base
 * extra; the preview comes from parsing the whole payload as a TxMsgBean.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.TxMsgBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * <p>描述：(红包自定义消息)</p>
 */
public class HongBaoMessageBean extends TUIMessageBean {
    String data;

    public String getData() {
        return data;
    }

    @Override
    public String onGetDisplayString() {
        String content;
        try {
            TxMsgBean gsb = new Gson().fromJson(data, TxMsgBean.class);
            // The blessing text is appended to this label only when the parsed bean and its nested
            // data are both non-null; otherwise the label is shown alone.
            content = "[福包]";
            if (gsb != null && gsb.getData() != null) {
                content += gsb.getData().getBless_text();
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "不支持的自定义消息";
        }
        return content;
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
