/*
 * Requests the info for a pair of users. Both ids go into a JSON body under "userId1" and
 * "userId2", which is encrypted with AesCipher and sent through the service.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PkInfoContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationModel implements PkInfoContract.Model {
    @Override
    public Observable<JsonPrimitive> requestPkInfo(String userOne, String userTwo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with "" makes a null id arrive as the text "null" instead of dropping
            // the key.
            jsonObject.put("userId1", "" + userOne);
            jsonObject.put("userId2", "" + userTwo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getPkInfo(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
