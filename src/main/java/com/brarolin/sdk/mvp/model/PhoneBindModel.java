/*
 * Binding a phone takes two requests in order, each a JSON object passed through the AesCipher
 * singleton's encrypt. requestVerify goes to sendSmsCode, and requestUpdate then goes to
 * bindMobile with the code the user received.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.AccountSecurityContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.api.ApiService;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone binding: requestVerify sends the SMS code to the number, requestUpdate binds the number to
 * the user with that code.
 */
public class PhoneBindModel implements AccountSecurityContract.AccountSecurityModel {
    @Override
    public Observable<JsonPrimitive> requestVerify(String mobile, String event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().sendSmsCode(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestUpdate(String userId, String mobile, String smsCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("mobile", mobile);
            obj.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().bindMobile(AesCipher.getInstance().encrypt(obj.toString()));
    }

    private ApiService service() {
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl());
    }
}
