/*
 * Creates a group by putting the current user from CommUtils plus the given name, introduction,
 * icon and game id into JSON. It encrypts the JSON with AesCipher and returns the createGroup
 * Observable from the base-URL service.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreateApiImpl implements GroupCreateContract.Model{
    @Override
    public Observable<JsonPrimitive> requestCreateGroup(String groupName, String groupIntro, String icon, String gameId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("name", groupName);
            obj.put("introduction", groupIntro);
            // The icon string is sent under file, and gameId comes from the caller rather than
            // GlobalConfig; both are passed through unchanged.
            obj.put("file", icon);
            obj.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .createGroup(AesCipher.getInstance().encrypt(jsonStr));
    }
}
