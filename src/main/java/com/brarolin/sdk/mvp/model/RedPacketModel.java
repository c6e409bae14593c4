/*
 * Opens a red packet. The current user, the group, the packet id (under "packetsId") and the
 * device id are put into one JSON body, which is encrypted with AesCipher and sent through the
 * service's open call.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.RedPacketContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketModel implements RedPacketContract.Model {
    @Override
    public Observable<JsonPrimitive> requestRedPacket(String redpackageId, String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("groupId", groupId);
            jsonObject.put("packetsId", redpackageId);
            // The device id is read from CommUtils on every call rather than cached here.
            jsonObject.put("imei", CommUtils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).openRedPacket(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
