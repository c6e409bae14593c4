/*
 * Backs the line list screen: it requests the full list, a single page, or the deletion of one
 * scheme. Each request is a JSON body encrypted with AesCipher and sent through its own service
 * call, so the three share only the body-building pattern and the current user id.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.LineListContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionModel implements LineListContract.Model {
    @Override
    public Observable<JsonPrimitive> requestLineList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned Observable is handed back untouched; threading and subscription are left to
        // the caller.
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getLineList(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestLinePage(int currentPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
            // The int page is sent as a string, so for example 3 becomes "3".
            jsonObject.put("page", ""+currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getLinePage(AesCipher.getInstance().encrypt(jsonObject.toString()));

    }

    @Override
    public Observable<JsonPrimitive> requestDeleteLine(String schemeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            // Deletion sends only the user and the scheme id, without the gameId that the list
            // calls include.
            jsonObject.put("schemeId", schemeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).deleteLine(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
