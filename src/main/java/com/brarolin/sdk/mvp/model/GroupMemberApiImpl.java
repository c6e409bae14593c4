/*
 * Changes a member's type in a group. It builds JSON from the given group id, user id and type,
 * encrypts it through AesCipher and returns the updateGroupMemberType Observable from the
 * ApiClient service.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.UpdateChatInfoContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberApiImpl implements UpdateChatInfoContract.Model{
    @Override
    public Observable<JsonPrimitive> requestChatInfoUpdate(String groupId, String userId, String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("groupId", groupId);
            // type is forwarded as given. If any put throws, the trace is printed and the body
            // sent holds only the earlier fields.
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
