/*
 * Builds a JSON body for each of three alt-account calls, encrypts its serialized form with
 * AesCipher and passes the result to the service ApiClient returns for the base URL. Context
 * values from CommUtils and GlobalConfig are read at call time and not cached. Each Observable is
 * returned without being subscribed here.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.XiaoHaoContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AltAccountApiImpl implements XiaoHaoContract.Model {
    /**
     * The user comes from CommUtils.getUserId rather than a parameter. A null altAccount makes
     * JSONObject.put drop that key instead of sending null.
     */
    @Override
    public Observable<JsonPrimitive> requestXiaoHaoList(String altAccount) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("altAccount", altAccount);
        } catch (JSONException e) {
            // A failed put only prints the trace, so the request still goes out with the fields
            // set before it.
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .addAltAccount(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * page is sent as a string, so 3 becomes "3". The CommUtils channel id goes under cpsName,
     * GlobalConfig.gameId under appId, and GlobalConfig.channelId under gameId.
     */
    @Override
    public Observable<JsonPrimitive> requestXiaoHaoPage(String userId, int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("appId", GlobalConfig.gameId);
            obj.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getAltAccountList(AesCipher.getInstance().encrypt(jsonStr));
    }

    @Override
    public Observable<JsonPrimitive> requestXiaoHaoUpdate(String userId, String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("appId", GlobalConfig.gameId);
            obj.put("nickname", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .updateAltAccountNickname(AesCipher.getInstance().encrypt(jsonStr));
    }
}
