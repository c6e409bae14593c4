/*
 * Holds a shared-video custom message; onProcessMessage decodes the custom element bytes with the
 * platform default charset into data and the base extra, and onGetDisplayString builds the preview
 * from data.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.VideoShareChatBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * <p>描述：(分享视频的消息体)</p>
 */
public class SmallVideoMessageBean extends TUIMessageBean {
    String data;

    public String getData() {
        return data;
    }

    @Override
    public String onGetDisplayString() {
        String content;
        try {
            // The payload nests a JSON string under "data", which Gson maps to VideoShareChatBean;
            // its content is appended after the label, so a null content appears as the text null.
            JSONObject object = new JSONObject(data);
            String dataJson = object.getString("data");
            VideoShareChatBean vsb = new Gson().fromJson(dataJson, VideoShareChatBean.class);
            content = "[视频分享]";
            if (vsb != null) {
                content += vsb.getContent();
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
