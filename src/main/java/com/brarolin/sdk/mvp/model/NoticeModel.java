/*
 * Reads notices and sends a notice version to setNoticeStatus. requestNotice sends a plain sorted
 * map to getNotices, while requestSetShowNotice sends a JSON object passed through the AesCipher
 * singleton's encrypt; both return Observables for the presenter.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

import io.reactivex.Observable;

public class NoticeModel implements NoticeContract.NoticeModel {

    @Override
    public Observable<JsonBean<NoticeBean>> requestNotice() {
        // Identical to NoticeListModel's request, so both pages ask for the same list.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", GlobalConfig.channelId);
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getNotices(map);
    }

    @Override
    public Observable<JsonPrimitive> requestSetShowNotice(String ver) {
        // ver goes as given; a null ver leaves the key out, because JSONObject.put removes a
        // mapping on a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("gameId", GlobalConfig.channelId);
            jsonObject.put("ver", ver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).setNoticeStatus(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
