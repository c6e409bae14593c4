/*
 * Changes a password by putting the change token and new password into JSON. The string is
 * encrypted with AesCipher, and the changePassword Observable from the base-URL service is
 * returned.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.SingleStringActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordApiImpl implements SingleStringActionContract.Model{
    @Override
    public Observable<JsonPrimitive> requestSingleString(String changeToken, String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("changeToken", changeToken);
            // The key is spelled passWord, with a capital W, and the password is put as given.
            obj.put("passWord", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .changePassword(AesCipher.getInstance().encrypt(jsonStr));
    }
}
