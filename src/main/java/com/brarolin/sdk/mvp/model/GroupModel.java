/*
 * Builds the two group search requests, a lookup by group id and a keyword search with paging.
 * Each is serialized to JSON, encrypted with AesCipher and passed to its own service call.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupModel implements GroupSearchContract.Model {
    @Override
    public Observable<JsonPrimitive> requestGroupSearch(String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            // A null groupId drops the key from the body.
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).searchGroup(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestGroupSearchWithExtra(String groupId, String keyword, String currentPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
            jsonObject.put("keyword", keyword);
            // String concatenation turns a null currentPage into the text "null", so the page key
            // is always present, unlike keys that are given a null value directly.
            jsonObject.put("page", "" + currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).searchGroupByKeyword(AesCipher.getInstance().encrypt(jsonObject.toString()));

    }
}
