/*
 * Saves the user's two touch settings. They are wrapped in a SettingBean and serialized with Gson
 * into a nested JSON string, which is placed with the user and gameId in the outer body that
 * AesCipher encrypts before the service call.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.SettingBean;
import com.brarolin.sdk.mvp.contract.IntPairContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingModel implements IntPairContract.Model {
    @Override
    public Observable<JsonPrimitive> requestIntPair(int touch, int touchSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
            SettingBean bean = new SettingBean();
            bean.setTouch(touch);
            bean.setTouchSize(touchSize);
            // content holds a JSON string inside the JSON body, so the bean arrives
            // double-encoded, as a quoted string holding its fields rather than a nested object.
            jsonObject.put("content",new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).saveSetting(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
