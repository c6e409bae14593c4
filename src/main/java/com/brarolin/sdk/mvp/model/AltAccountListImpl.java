/*
 * Turns alt-account requests (add one, list one page, rename one) into JSON, encrypts the JSON
 * string through AesCipher and sends it via the ApiClient service bound to AgreementUrls' base
 * URL. No fields are kept between calls. User and game context are pulled from CommUtils and
 * GlobalConfig on each call, and the caller receives the Observable untouched.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.XiaoHaoPagedContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AltAccountListImpl implements XiaoHaoPagedContract.Model{
    /**
     * Posts to addAltAccount. GlobalConfig.channelId is sent under the key gameId, not
     * GlobalConfig.gameId.
     */
    @Override
    public Observable<JsonPrimitive> requestXiaoHao(String altAccount) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("altAccount", altAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .addAltAccount(AesCipher.getInstance().encrypt(jsonStr));
    }

    /**
     * The caller supplies userId here, unlike requestXiaoHao. page is stringified, so page 1 goes
     * out as "1", beside cpsName and appId.
     */
    @Override
    public Observable<JsonPrimitive> requestXiaoHaoPage(String userId,int page) {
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

    /**
     * The id parameter is what lands under nickname for updateAltAccountNickname. A JSONException
     * in any put is printed and the partial body is still sent.
     */
    @Override
    public Observable<JsonPrimitive> requestXiaoHaoUpdate(String userId,String id) {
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
