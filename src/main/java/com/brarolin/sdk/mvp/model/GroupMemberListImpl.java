/*
 * Sends the group id, user id and type as an AesCipher-encrypted JSON body to
 * updateGroupMemberType and hands back that Observable, with no state or lookups of its own.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.ChatInfoUpdateContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberListImpl implements ChatInfoUpdateContract.Model{
    @Override
    public Observable<JsonPrimitive> requestChatInfoUpdate(String groupId, String userId, String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("groupId", groupId);
            // A null userId, groupId or type is omitted from the body, since JSONObject.put
            // removes the key for a null value.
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
