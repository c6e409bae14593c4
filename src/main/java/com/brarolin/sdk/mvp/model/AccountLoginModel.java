/*
 * Builds a login JSON from the typed account and password plus channel and device fields, passes
 * its text through the AesCipher singleton's encrypt, and returns the accountLogin call as an
 * Observable for the presenter.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.AccountLoginContract;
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
 * Account and password login, posted to accountLogin.
 */
public class AccountLoginModel implements AccountLoginContract.AccountLoginModel {
    @Override
    public Observable<JsonPrimitive> requestLogin(String acc, String pwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userName", acc);
            obj.put("passWord", pwd);
            // The "gameId" key carries GlobalConfig.channelId and "appId" carries
            // GlobalConfig.gameId, the same pairing the other models use.
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("appId", GlobalConfig.gameId);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("deviceType", "Android");
            obj.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().accountLogin(AesCipher.getInstance().encrypt(obj.toString()));
    }

    /**
     * Asks ApiClient for the service for AgreementUrls' current base URL on every request.
     */
    private ApiService service() {
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl());
    }
}
