/*
 * Wraps a custom message whose payload is a JSON string describing a trade listing.
 * onProcessMessage decodes the custom element's bytes into data and passes it to setExtra.
 * onGetDisplayString then parses data into a sale summary, so it relies on data being set first.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.bean.TradeShareBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

public class TradeMessageBean extends TUIMessageBean {
    String data;

    @Override
    public String onGetDisplayString() {
        // A null or malformed data string, or a missing "data" key, throws here and returns the
        // unsupported-message text.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String data1 = jsonObject.getString("data");
            TradeShareBean mshareBean = new Gson().fromJson(data1, TradeShareBean.class);
            // Gson returns null for an empty "data" string, which gives the bare sale tag.
            if (mshareBean != null) {
                String money = mshareBean.getTrade_price() + "";
                String tradename = "" + mshareBean.getGame_name();
                //标题
                String strTitle = (tradename);
                return "出售-" + "[双端，￥" + money + "]" + strTitle;
            } else {
                return "[出售]";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "不支持的自定义消息";
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        data = new String(v2TIMMessage.getCustomElem().getData());
        setExtra(data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
