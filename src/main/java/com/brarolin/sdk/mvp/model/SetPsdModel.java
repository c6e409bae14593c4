/*
 * Sends the register token and the chosen password, with the channel, device and app fields, as
 * one JSON object through the AesCipher singleton's encrypt to mobileOneRegister, and returns the
 * call as an Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.UserLoginContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the password of an account just made by SMS login: the register token and the password
 * go to mobileOneRegister.
 */
public class SetPsdModel implements UserLoginContract.UserLoginModel {
    @Override
    public Observable<JsonPrimitive> requestLogin(String regToken, String pwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("regToken", regToken);
            obj.put("passWord", pwd);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("deviceType", "Android");
            // "gameId" holds channelId and "appId" holds GlobalConfig.gameId, as in the login
            // models.
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("imei", CommUtils.getDeviceId());
            obj.put("appId", GlobalConfig.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).mobileOneRegister(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
