/*
 * Requests the notice list for the current user and channel from getNotices, as a plain sorted
 * string map with no AesCipher step; the answer arrives parsed as JsonBean<NoticeBean>.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import java.util.TreeMap;

import io.reactivex.Observable;

public class NoticeListModel implements NoticeListContract.NoticeListModel {

    @Override
    public Observable<JsonBean<NoticeBean>> requestNoticeList() {
        // Same map and endpoint as NoticeModel.requestNotice.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId", CommUtils.getUserId());
        map.put("gameId", GlobalConfig.channelId);
        return ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).getNotices(map);
    }
}
