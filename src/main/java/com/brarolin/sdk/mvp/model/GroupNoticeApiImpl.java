/*
 * Fetches one page of a group's notices by passing an unencrypted TreeMap to getGroupNoticeList,
 * which yields typed JsonBean<GroupNoticeBean> data.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import io.reactivex.Observable;

import java.util.TreeMap;

public class GroupNoticeApiImpl implements GroupNoticeContract.Model{
    @Override
    public Observable<JsonBean<GroupNoticeBean>> requestGroupNoticePage(String id,int page) {
        TreeMap<String, String> map = new TreeMap<>();
        // page is put first, yet the TreeMap orders its keys as groupId then page.
        map.put("page", page+"");
        map.put("groupId", id);

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getGroupNoticeList(map);
    }
}
