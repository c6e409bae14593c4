/*
 * Builds the SMS-code and registration requests. Each fills a JSON object, encrypts it with
 * AesCipher and sends it through the service at the base URL, returning the service's Observable
 * to the caller.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LoginContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<JsonPrimitive> sendSmsCode(String phone, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            // type is passed through unchecked under "event".
            jsonObject.put("event", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).sendSmsCode(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }


    @Override
    public Observable<JsonPrimitive> register(String phone, String smsCode, String psw) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("smsCode", smsCode);
            // The password goes into the body as given; the whole body is encrypted afterwards,
            // not this field alone.
            jsonObject.put("passWord", psw);
            // Besides the user's input, registration attaches the channel id, a fixed device type
            // of "Android", the device id and two GlobalConfig values, all read at call time.
            jsonObject.put("cpsName", CommUtils.getChannelId());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("gameId", GlobalConfig.channelId);
            jsonObject.put("imei", CommUtils.getDeviceId());
            jsonObject.put("appId", GlobalConfig.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).register(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
