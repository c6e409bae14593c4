/*
 * Asks requestRealNameStatus for a user's real-name status: userId and channel in a JSON object,
 * passed through the AesCipher singleton's encrypt, and the raw answer comes back as an
 * Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RealStatusContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name status of a user.
 */
public class RealNameStatusModel implements RealStatusContract.RealStatusModel {
    @Override
    public Observable<JsonPrimitive> requestRealStatus(String userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).requestRealNameStatus(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
