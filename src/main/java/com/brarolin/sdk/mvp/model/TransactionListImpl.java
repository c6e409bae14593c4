/*
 * Requests a page of coupons from getCouponList with a JSON body encrypted by AesCipher. The body
 * holds the current user, the channel id under gameId, a type, an amount and the page, and the
 * Observable is returned as is.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.CouponListAltContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListImpl implements CouponListAltContract.Model{
    @Override
    public Observable<JsonPrimitive> requestCouponPart(String type,int page,String amount) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("type", type);
            obj.put("amount", amount);
            // page goes out as its decimal text, so 10 is sent as "10". amount keeps whatever
            // format the caller gave.
            obj.put("page",page+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getCouponList(AesCipher.getInstance().encrypt(jsonStr));
    }
}
