/*
 * Fetches user info for a given user id. The id is put into JSON, encrypted with AesCipher and
 * posted to getUserInfo through the base-URL service, whose Observable is returned.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.UserAdminContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApiImpl implements UserAdminContract.Model{
    @Override
    public Observable<JsonPrimitive> requestUserAdmin(String userId) {
        JSONObject obj = new JSONObject();
        try {
            // A null userId leaves the body as an empty JSON object, since put removes the key.
            obj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getUserInfo(AesCipher.getInstance().encrypt(jsonStr));
    }
}
