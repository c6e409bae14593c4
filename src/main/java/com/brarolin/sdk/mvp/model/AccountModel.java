/*
 * Builds the account requests. Each method fills a JSONObject, encrypts its string form with
 * AesCipher and hands it to the API service at the base URL. It returns the Observable that the
 * service call gives back, without subscribing to it.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.AccountContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModel implements AccountContract.Model {
    @Override
    public Observable<JsonPrimitive> getAccount(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's JSONObject, a null value removes the key, so a null userId leaves the
            // field out rather than sending null.
            jsonObject.put("userId", userId);
            jsonObject.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getAccount(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> unbindAltAccount(String altAccount) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user comes from CommUtils here rather than from a parameter, as it does in
            // getAccount.
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
            jsonObject.put("altAccount", altAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).unbindAltAccount(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }

}
