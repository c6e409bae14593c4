/*
 * Lists gifts page by page and claims a single gift. The list call sends an unencrypted TreeMap to
 * getGiftList and gets back typed JsonBean<GiftBean> data. The claim call encrypts a JSON body
 * with AesCipher and sends it to receiveGift. User and channel come from CommUtils and
 * GlobalConfig when each method runs.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GiftListContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListApiImpl implements GiftListContract.Model{
    @Override
    public Observable<JsonBean<GiftBean>> requestGiftPage(int page, String status) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", GlobalConfig.channelId);
        map.put("page", page + "");
        // page 4 is sent as "4", and status goes under the key type.
        map.put("type", status);

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getGiftList(map);
    }

    @Override
    public Observable<JsonPrimitive> requestGiftByName(String giftName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            // A JSONException here is only printed, and the partially filled body is still
            // encrypted and sent.
            obj.put("giftId", giftName);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .receiveGift(AesCipher.getInstance().encrypt(jsonStr));
    }
}
