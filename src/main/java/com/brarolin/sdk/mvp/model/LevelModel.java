/*
 * Requests the level description for the current user. It sends a plain TreeMap parameter with no
 * AesCipher step and returns the typed JsonBean Observable from the service; a TreeMap keeps its
 * keys in sorted order.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.mvp.contract.LevelDescContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import io.reactivex.Observable;

import java.util.TreeMap;

public class LevelModel implements LevelDescContract.Model {
    @Override
    public Observable<JsonBean<LevelDesBean>> requestLevelDesc() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getLevelDesc(map);
    }
}
