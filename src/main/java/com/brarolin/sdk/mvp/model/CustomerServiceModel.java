/*
 * Requests the customer-service info. Unlike the JSON models, it skips the AesCipher step and
 * sends a plain TreeMap keyed only by the channel id under "cpsName", returning the service's
 * typed Observable.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.mvp.contract.KeFuContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import io.reactivex.Observable;

import java.util.TreeMap;

public class CustomerServiceModel implements KeFuContract.Model {
    @Override
    public Observable<JsonBean<KeFuBean>> requestKeFuInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cpsName", CommUtils.getChannelId());
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getKeFuInfo(map);
    }
}
