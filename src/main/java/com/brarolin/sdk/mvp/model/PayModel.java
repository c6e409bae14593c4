/*
 * Turns each pay page request into a JSON object, passes its text through the AesCipher
 * singleton's encrypt and returns the matching ApiService call as an Observable. The order status
 * lookup is a static helper, so other classes in this package can reach it without a PayModel.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.api.ApiService;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay page requests: default coupon (Remission/getDefault), balances (Pay/getMoney), the order
 * (Pay/index) and the order status (Pay/getTradeNo).
 */
public class PayModel implements PayContract.Model {
    /**
     * userId comes from the caller, not from CommUtils, so the presenter decides whose coupon is
     * asked for; money goes out under the "amount" key.
     */
    @Override
    public Observable<JsonPrimitive> requestDefaultDjq(String userId, String money) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("amount", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().getDefaultRemission(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestPtbAndDjq(String userId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().getPayMoney(AesCipher.getInstance().encrypt(obj.toString()));
    }

    /**
     * Copies the 13 caller values one to one, except payWay, which goes out as "payType", then
     * adds the channel, app and device fields. A null value, e.g. a null couponId, leaves its key
     * out, because JSONObject.put removes a mapping on null.
     */
    @Override
    public Observable<JsonPrimitive> requestCreateOrder(String userId, String payWay, String roleId, String serverId, String altAccount,
                                                        String productName, String productDesc, String money, String num, String price,
                                                        String attach, String couponId, String isLong) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("payType", payWay);
            obj.put("roleId", roleId);
            obj.put("serverId", serverId);
            obj.put("altAccount", altAccount);
            obj.put("productName", productName);
            obj.put("productDesc", productDesc);
            // money, num and price stay strings as passed, e.g. "6.00", "1", "6.00"; nothing here
            // checks that they agree.
            obj.put("money", money);
            obj.put("num", num);
            obj.put("price", price);
            obj.put("attach", attach);
            obj.put("couponId", couponId);
            obj.put("isLong", isLong);
            obj.put("cpsName", CommUtils.getChannelId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("appId", GlobalConfig.gameId);
            // If a put failed, the catch only prints the stack trace, so the request would go out
            // with the keys put so far.
            obj.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service().pay(AesCipher.getInstance().encrypt(obj.toString()));
    }

    @Override
    public Observable<JsonPrimitive> requestOrderStatus(String userId, String tradeNo) {
        return orderStatus(userId, tradeNo);
    }

    /**
     * Static and package-private, so other classes in this package can ask the order status
     * without a PayModel; requestOrderStatus only delegates here.
     */
    static Observable<JsonPrimitive> orderStatus(String userId, String tradeNo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("tradeNo", tradeNo);
            obj.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getTradeNo(AesCipher.getInstance().encrypt(obj.toString()));
    }

    private ApiService service() {
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl());
    }
}
