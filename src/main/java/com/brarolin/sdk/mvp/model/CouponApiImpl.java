/*
 * Serves two voucher calls. Listing a page passes a plain TreeMap to getVoucherList and gets a
 * typed JsonBean<DaiJinQuanBean>. Claiming one builds JSON, encrypts it with AesCipher and posts
 * it to receiveCoupon for a raw JsonPrimitive. Both read the user from CommUtils and the channel
 * from GlobalConfig at call time.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.VoucherListContract;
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

public class CouponApiImpl implements VoucherListContract.Model{
    @Override
    public Observable<JsonBean<DaiJinQuanBean>> requestVoucherPage(int page) {
        // The TreeMap holds its keys sorted (gameId, page, userId) whatever order they are put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", GlobalConfig.channelId);
        map.put("page", page+"");

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getVoucherList(map);
    }

    @Override
    public Observable<JsonPrimitive> requestVoucherByType(String couponId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("couponId", couponId);
            obj.put("gameId", GlobalConfig.channelId);
            // The device id from CommUtils is sent as imei alongside the coupon id.
            obj.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .receiveCoupon(AesCipher.getInstance().encrypt(jsonStr));
    }
}
