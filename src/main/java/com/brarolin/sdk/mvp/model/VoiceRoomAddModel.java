/*
 * Sends the current user, the channel and the room name as a JSON object through the AesCipher
 * singleton's encrypt to addVoice, and returns the call as an Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a voice room of this game at the server under the given name.
 */
public class VoiceRoomAddModel implements StringActionContract.Model {
    @Override
    public Observable<JsonPrimitive> requestStringAction(String roomName) {
        JSONObject obj = new JSONObject();
        try {
            // The user comes from CommUtils at call time, not from the caller.
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("name", roomName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .addVoice(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
