/*
 * Holds a group-share custom message as its raw JSON text and builds its conversation preview from
 * that text.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.GroupShareBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * <p>描述：(自定义群聊分享消息体)</p>
 */
public class GroupShareMessageBean extends TUIMessageBean {
    String data;

    public String getData() {
        return data;
    }

    @Override
    public String onGetDisplayString() {
        String content;
        try {
            // Expects an outer JSON object whose "data" field is itself a JSON string; Gson maps
            // that inner string to GroupShareBean, and the preview is the label followed by the
            // group name.
            JSONObject object = new JSONObject(data);
            String dataJson = object.getString("data");
            GroupShareBean gsb = new Gson().fromJson(dataJson, GroupShareBean.class);
            content = "[群聊分享]";
            if (gsb != null) {
                content += (gsb != null ? "" + gsb.getGroupName() : "");
            }
        } catch (Exception e) {
            // Malformed JSON or a missing "data" key throws here, and the preview falls back to
            // the unsupported-message text.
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
