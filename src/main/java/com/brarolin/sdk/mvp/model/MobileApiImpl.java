/*
 * Wraps two SMS steps. One sends a mobile number with a code to verifySmsCode, and the other sends
 * a mobile number with an event to sendSmsCode. Each encrypts its JSON string with AesCipher and
 * returns the service Observable, and the class keeps no state.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.DualActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileApiImpl implements DualActionContract.Model{
    @Override
    public Observable<JsonPrimitive> requestDualAction(String mobile,String smsCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // The code is sent under smsCode. A null code is left out by JSONObject.put rather
            // than sent as null.
            obj.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .verifySmsCode(AesCipher.getInstance().encrypt(jsonStr));
    }

    @Override
    public Observable<JsonPrimitive> requestDualActionAlt(String mobile,String event) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // event is forwarded as given, and no check is made on it or on mobile.
            obj.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .sendSmsCode(AesCipher.getInstance().encrypt(jsonStr));
    }
}
