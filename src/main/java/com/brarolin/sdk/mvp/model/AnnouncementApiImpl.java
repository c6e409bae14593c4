/*
 * Requests one page of a group's announcements with a plain TreeMap of groupId and page, not an
 * encrypted JSON body. It returns the typed JsonBean<GongGaoBean> stream from getAnnouncementList.
 */
package com.brarolin.sdk.mvp.model;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.AnnouncementListContract;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;

import io.reactivex.Observable;

import java.util.TreeMap;

public class AnnouncementApiImpl implements AnnouncementListContract.Model{
    @Override
    public Observable<JsonBean<GongGaoBean>> requestAnnouncementPage(String id,int page) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("groupId", id);
        // page + "" gives the decimal text, so 2 becomes "2".
        map.put("page", page+"");

        return ApiClient.getInstance()
                .getService(AgreementUrls.getBaseUrl())
                .getAnnouncementList(map);
    }
}
