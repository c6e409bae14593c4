/*
 * Sends an SMS code for a mobile and event, and binds a mobile to a user with a received code.
 * Both build JSON, encrypt it through AesCipher and return the Observable from the service
 * ApiClient gives for the base URL.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PairActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsApiImpl implements PairActionContract.Model{
    @Override
    public Observable<JsonPrimitive> requestPairAction(String mobile,String event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // The body holds just mobile and event, and the call is sendSmsCode.
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .sendSmsCode(AesCipher.getInstance().encrypt(jsonStr));
    }

    @Override
    public Observable<JsonPrimitive> requestPairActionWithExtra(String userId, String mobile,String sms) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("mobile", mobile);
            // userId, mobile and the code (sent as smsCode) go to bindMobile, and none are
            // validated here.
            obj.put("smsCode", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .bindMobile(AesCipher.getInstance().encrypt(jsonStr));
    }
}
