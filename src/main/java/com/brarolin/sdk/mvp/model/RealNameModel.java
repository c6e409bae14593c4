/*
 * Sends a user's real name and ID card number, with the channel, as a JSON object through the
 * AesCipher singleton's encrypt to checkRealName, and returns the call as an Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name check of a user: name and ID card number.
 */
public class RealNameModel implements RealNameContract.RealNameModel {
    @Override
    public Observable<JsonPrimitive> requestRealName(String userId, String name, String personId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("realName", name);
            obj.put("idCard", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).checkRealName(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
