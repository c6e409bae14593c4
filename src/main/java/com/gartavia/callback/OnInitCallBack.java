/*
 * JuHeSdk adds serverid and channel_id to the success JSON before passing it on; failures pass
 * through unchanged.
 */
package com.gartavia.callback;

import org.json.JSONObject;

/**
 * 聚合SDK初始化结果回调
 */
public interface OnInitCallBack {

    void onInitSuccess(JSONObject info);

    void onInitFailed(String errorCode, String errorMsg, String extra);
}
