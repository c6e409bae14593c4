/*
 * Claims a gift by putting the current user, the given gift and GlobalConfig.channelId into JSON.
 * It encrypts the string through AesCipher and returns the receiveGift Observable from the
 * base-URL service.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftApiImpl implements StringActionContract.Model{
    @Override
    public Observable<JsonPrimitive> requestStringAction(String giftName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            // The parameter named giftName is sent under giftId. If it is null, JSONObject.put
            // removes the key, so no giftId is sent at all.
            obj.put("giftId", giftName);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .receiveGift(AesCipher.getInstance().encrypt(jsonStr));
    }
}
