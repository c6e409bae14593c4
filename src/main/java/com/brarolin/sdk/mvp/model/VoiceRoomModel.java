/*
 * Sends the current user and a room id as a JSON object through the AesCipher singleton's encrypt
 * to deleteVoice, and returns the call as an Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.DeleteVoiceRoomContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Closes a voice room at the server when its anchor leaves.
 */
public class VoiceRoomModel implements DeleteVoiceRoomContract.DeleteVoiceRoomModel {
    @Override
    public Observable<JsonPrimitive> requestDeleteVoiceRoom(String roomId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .deleteVoice(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
