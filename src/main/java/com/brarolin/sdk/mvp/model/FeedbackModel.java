/*
 * Submits user feedback. The current user, the content text and GlobalConfig.channelId (under
 * "gameId") go into one JSON object, which is encrypted with AesCipher and posted through the
 * service; the caller gets the service's Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.mvp.contract.FeedbackContract;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel implements FeedbackContract.Model {
    @Override
    public Observable<JsonPrimitive> requestFeedback(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            // A null content removes the key rather than sending null, so the body then has no
            // content field.
            jsonObject.put("content", content);
            jsonObject.put("gameId", GlobalConfig.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).submitFeedback(AesCipher.getInstance().encrypt(jsonObject.toString()));
    }
}
