/*
 * Handles three calls, each building JSON from its arguments, encrypting it with AesCipher and
 * sending it through the base-URL service. The calls fetch a user's info, search a group's members
 * page by page, and change a member's type. Nothing is read from CommUtils or GlobalConfig.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchApiImpl implements GroupMemberContract.Model{
    @Override
    public Observable<JsonPrimitive> requestGroupMembers(String id) {
        JSONObject obj = new JSONObject();
        try {
            // The id argument is sent as userId, and the call goes to getUserInfo.
            obj.put("userId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getUserInfo(AesCipher.getInstance().encrypt(jsonStr));
    }

    @Override
    public Observable<JsonPrimitive> requestGroupMemberPage(String keyword, String id, int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("keyword", keyword);
            obj.put("groupId", id);
            // keyword and groupId go with page as text to searchGroupMembers; page 5, for example,
            // is sent as "5".
            obj.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .searchGroupMembers(AesCipher.getInstance().encrypt(jsonStr));
    }

    @Override
    public Observable<JsonPrimitive> requestGroupMemberUpdate(String id, String userId, String type) {
        JSONObject obj = new JSONObject();
        try {
            // Here id is the group and userId the member whose type changes via
            // updateGroupMemberType.
            obj.put("userId", userId);
            obj.put("groupId", id);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .updateGroupMemberType(AesCipher.getInstance().encrypt(jsonStr));
    }
}
