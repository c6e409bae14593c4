/*
 * Sends five group-management requests, each as a JSON body encrypted with AesCipher and posted
 * through the base-URL service from ApiClient. No value comes from CommUtils or GlobalConfig;
 * every field is a parameter. Several parameters land under keys unlike their names, so the key,
 * not the parameter name, tells what each argument is sent as.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupManageContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApiImpl implements GroupManageContract.Model{
    /**
     * groupIntro is sent as groupId and gameId as applyJoinOption, both to updateGroupSetting.
     */
    @Override
    public Observable<JsonPrimitive> requestGroupManage(String groupIntro, String gameId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupIntro);
            obj.put("applyJoinOption", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .updateGroupSetting(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * Goes to sendGroupMessage with userId under groupId, groupIntro under toUser and gameId under
     * content.
     */
    @Override
    public Observable<JsonPrimitive> requestGroupManageWithExtra(String userId, String groupIntro, String gameId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", userId);
            obj.put("toUser", groupIntro);
            obj.put("content", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .sendGroupMessage(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * Also posts to updateGroupSetting, but with groupId and gameId keys instead of
     * applyJoinOption, so this and requestGroupManage differ only in the fields set.
     */
    @Override
    public Observable<JsonPrimitive> requestGroupUpdate(String groupIntro, String gameId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupIntro);
            obj.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .updateGroupSetting(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * Carries userId, groupId and type to updateGroupMemberType. The first parameter is the group
     * and the second the user.
     */
    @Override
    public Observable<JsonPrimitive> requestGroupUpdateWithExtra(String groupId, String userId, String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("groupId", groupId);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .updateGroupMemberType(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * Posts userId and the group id to postGroupUser. A null argument is dropped from the body by
     * JSONObject.put rather than sent as null.
     */
    @Override
    public Observable<JsonPrimitive> requestGroupDelete(String userId, String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("groupId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .postGroupUser(AesCipher.getInstance().encrypt(jsonStr));
    }
}
