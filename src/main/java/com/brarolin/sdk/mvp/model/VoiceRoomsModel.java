/*
 * Builds a JSON request body with the current user id from CommUtils, encrypts it with AesCipher
 * and returns the ApiClient service call for it as an Observable that the caller subscribes to.
 * The page request adds the game id and the page to the same body.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.VoiceRoomListContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice room list of the game and the user's right to open a room.
 */
public class VoiceRoomsModel implements VoiceRoomListContract.VoiceRoomListModel {

    /**
     * Asks whether the current user may open a room; the same request as UserProfileApiImpl.
     */
    @Override
    public Observable<JsonPrimitive> requestVoiceRooms() {
        // A JSONException from put is only printed, so the body is still encrypted and sent with
        // whatever fields were added before it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getUserProfile(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestVoiceRoomPage(String gameId, int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", gameId);
            // The page goes out as a string, e.g. page 2 is sent as "2".
            obj.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .listVoices(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
