/*
 * Asks the server to send an SMS code for a mobile and event, and resets a password with a user
 * id, code and new password. Each method encrypts its JSON via AesCipher and returns the service's
 * Observable without subscribing.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PairStatusContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyImpl implements PairStatusContract.Model{
    @Override
    public Observable<JsonPrimitive> requestPairStatus(String mobile,String event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .sendSmsCode(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * Posts to resetPassword, with the new password under passWord and the code under smsCode.
     * There is no mobile in this body.
     */
    @Override
    public Observable<JsonPrimitive> requestPairStatusWithExtra(String userId, String smsCode,String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("smsCode", smsCode);
            obj.put("passWord", password);
        } catch (JSONException e) {
            // Any JSONException is only printed, so a partial body can still be sent.
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .resetPassword(AesCipher.getInstance().encrypt(jsonStr));
    }
}
