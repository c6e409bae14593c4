/*
 * Handles one page of group-member search results in two stages. The server reply yields a list of
 * user ids. When that list is non-empty, the ids are looked up through the Tencent IM group
 * manager, and MemberInfoCallback builds the member details and reports the page. Otherwise an
 * empty list is reported at once. Non-200 codes toast the server message, a null parse result
 * toasts the get_info_erro resource, and either terminal event hands the refresh layout and page
 * index to CommUtils.refreshOperate.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SearchMemberBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class SearchMemberObserver implements Observer<JsonPrimitive> {
    final GroupMemberPresenter presenter;
    /**
     * Passed to the IM lookup as the group to query.
     */
    final String groupId;
    final int pageIndex;
    final TwinklingRefreshLayout refreshLayout;

    SearchMemberObserver(GroupMemberPresenter presenter, String groupId, int pageIndex, TwinklingRefreshLayout refreshLayout) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.pageIndex = pageIndex;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonPrimitive jsonPrimitive) {
        this.handleResult(jsonPrimitive);
    }

   public void handleResult(JsonPrimitive jsonPrimitive) {
        try {
            JsonBean<SearchMemberBean> jsonBean = new SearchMemberParser(this).parse(jsonPrimitive);
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    ArrayList<String> memberIds = new ArrayList<>();
                    // Created empty here and handed to MemberInfoCallback, which fills it when the
                    // IM lookup answers.
                    ArrayList<GroupMemBerBean.MemberInfo> members = new ArrayList<>();
                    if (jsonBean.getData() != null && jsonBean.getData().getList() != null && jsonBean.getData().getList().size() > 0) {
                        memberIds.addAll(jsonBean.getData().getList());
                        // The answer comes back through the callback, so the view is notified from
                        // MemberInfoCallback rather than from this method.
                        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, memberIds, new MemberInfoCallback(this, members));
                    } else {
                        ((GroupMemberContract.View2) presenter.mView).searchGroupMemberSuccess(members, pageIndex);
                    }
                } else {
                    if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        ((GroupMemberContract.View2) presenter.mView).showToast(jsonBean.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error and completion both hand the layout and page index to refreshOperate, whichever way
     * the stream ends.
     */
    @Override
    public void onError(Throwable e) {
        CommUtils.refreshOperate(refreshLayout, pageIndex);
    }

    @Override
    public void onComplete() {
        CommUtils.refreshOperate(refreshLayout, pageIndex);
    }
}
