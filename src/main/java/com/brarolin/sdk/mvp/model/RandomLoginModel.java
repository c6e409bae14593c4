/*
 * Builds the login page's requests on a shared device() base of channel, device and app fields,
 * adds each request's own keys, passes the JSON text through the AesCipher singleton's encrypt and
 * returns the ApiService call as an Observable. Only requestQuickLogin skips the base and sends
 * just mobile and event.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.api.ApiService;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the phone login page. The presenter's names do not follow the endpoints:
 * requestAutoLogin makes a guest account (oneRegister), requestToken logs in with a saved
 * auto_token, requestQuickLogin sends the SMS code, requestCloudLogin logs in with mobile and
 * code, and requestSmsLogin logs in with the box account (nickname, avatar, mobile).
 */
public class RandomLoginModel implements LoginFlowContract.LoginFlowModel {
    @Override
    public Observable<JsonPrimitive> requestAutoLogin() {
        // No user input goes in; the body is only the device() fields.
        return service().oneRegister(AesCipher.getInstance().encrypt(device().toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestToken(String autoToken) {
        // device() returns a new object on each call, so adding auto_token here leaves other
        // requests untouched.
        JSONObject obj = device();
        try {
            obj.put("auto_token", autoToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().autoLogin(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestQuickLogin(String mobile, String event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().sendSmsCode(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestSmsLogin(String nickname, String avatar, String mobile) {
        JSONObject obj = device();
        try {
            obj.put("nickname", nickname);
            obj.put("avatar", avatar);
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().cloudLogin(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestCloudLogin(String mobile, String smsCode) {
        JSONObject obj = device();
        try {
            obj.put("mobile", mobile);
            obj.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().mobileOneLogin(AesCipher.getInstance().encrypt(obj.toString()));
    }

    /**
     * Keys shared by every device-bound request; as in the other models, "gameId" carries
     * channelId and "appId" carries GlobalConfig.gameId.
     */
    private JSONObject device() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("deviceType", "Android");
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("imei", CommUtils.getDeviceId());
            obj.put("appId", GlobalConfig.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Asks ApiClient for the service for AgreementUrls' current base URL on every request.
     */
    private ApiService service() {
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl());
    }
}
