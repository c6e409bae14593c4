/*
 * Requests one page of a group's red packet receipts from getPackets, sending the current user,
 * group, packet and page as a JSON object through the AesCipher singleton's encrypt.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of who took a red packet of a group.
 */
public class RedRecordModel implements RedRecordContract.RedRecordModel {
    @Override
    public Observable<JsonPrimitive> requestRedRecord(String groupId, String packetsId, int page) {
        JSONObject obj = new JSONObject();
        try {
            // The user is read from CommUtils at call time, not passed in.
            obj.put("userId", CommUtils.getUserId());
            obj.put("groupId", groupId);
            obj.put("packetsId", packetsId);
            // The page goes out as a string, e.g. 3 becomes "3", though the caller passes an int.
            obj.put("page", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getPackets(AesCipher.getInstance().encrypt(obj.toString()));
    }
}
