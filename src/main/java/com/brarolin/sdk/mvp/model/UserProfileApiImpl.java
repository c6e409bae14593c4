/*
 * Loads the current user's profile by taking the user id from CommUtils and putting it into JSON.
 * It encrypts the string with AesCipher and returns the getUserProfile Observable from the
 * ApiClient service.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.SimpleActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileApiImpl implements SimpleActionContract.Model{
    @Override
    public Observable<JsonPrimitive> requestSimpleAction() {
        JSONObject obj = new JSONObject();
        try {
            // No parameter is taken, so the profile requested is always for whoever CommUtils
            // reports at call time.
            obj.put("userId", CommUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getUserProfile(AesCipher.getInstance().encrypt(jsonStr));
    }
}
