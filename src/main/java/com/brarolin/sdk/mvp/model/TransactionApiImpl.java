/*
 * Fetches one page of coupons for the current user. It puts the CommUtils user,
 * GlobalConfig.channelId, type, amount and page into JSON, encrypts it through AesCipher and
 * returns the getCouponList Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.CouponListContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionApiImpl implements CouponListContract.Model {
    @Override
    public Observable<JsonPrimitive> requestCouponPart(String type,int page,String amount) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", CommUtils.getUserId());
            obj.put("gameId", GlobalConfig.channelId);
            obj.put("type", type);
            // amount is a String forwarded as is, and type is sent unchanged. page is turned into
            // text, so 1 becomes "1".
            obj.put("amount", amount);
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
