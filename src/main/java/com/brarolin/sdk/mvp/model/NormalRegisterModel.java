/*
 * Builds the two registration requests as JSON, passes each through the AesCipher singleton's
 * encrypt and returns the service call as an Observable; requestAccountCheck sends only the name
 * and channel, while requestRegister adds the password and the channel, device and app fields.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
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
 * Account registration: checkUser while the account is typed, then accountRegister.
 */
public class NormalRegisterModel implements NormalRegisterContract.NormalRegisterModel {
    @Override
    public Observable<JsonPrimitive> requestAccountCheck(String acc) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", acc);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().checkUser(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestRegister(String acc, String pwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", acc);
            obj.put("passWord", pwd);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("deviceType", "Android");
            // As in the other models, "gameId" holds channelId and "appId" holds
            // GlobalConfig.gameId.
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("imei", CommUtils.getDeviceId());
            obj.put("appId", GlobalConfig.gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().accountRegister(AesCipher.getInstance().encrypt(obj.toString()));
    }

    /**
     * Asks ApiClient for the service for AgreementUrls' current base URL on every request.
     */
    private ApiService service() {
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl());
    }
}
