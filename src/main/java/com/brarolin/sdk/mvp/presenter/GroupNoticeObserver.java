/*
 * Receives a page of group notices for MemberListPresenter and passes them to the view with the
 * page number it was built with. When the stream ends, that page and the refresh layout go to
 * CommUtils.refreshOperate. Unlike the observers that parse a JsonPrimitive, it expects the stream
 * to emit a ready JsonBean<GroupNoticeBean>.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class GroupNoticeObserver implements Observer<Object> {
    final int page;
    final TwinklingRefreshLayout refreshLayout;
    final MemberListPresenter presenter;

    GroupNoticeObserver(MemberListPresenter presenter, int i, TwinklingRefreshLayout twinklingRefreshLayout) {
        this.presenter = presenter;
        page = i;
        refreshLayout = twinklingRefreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onGroupNoticeResult(JsonBean<GroupNoticeBean> bean) {
        try {
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // A fresh list is always passed, and it is empty when the data, its list or
                    // its items are missing, so showGroupNoticeList never receives null.
                    List<GroupNoticeBean.Item> list = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        list.addAll(bean.getData().getList());
                    }
                    presenter.mView.showGroupNoticeList(list, page);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        CommUtils.showToast(presenter.mContext, bean.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast happens outside the try block in onGroupNoticeResult, so an item of another
        // type is not caught there.
        onGroupNoticeResult((JsonBean<GroupNoticeBean>) o);
    }

    @Override
    public void onError(Throwable e) {
        // Called on both terminal events so refreshOperate runs for this page whether the request
        // failed or finished.
        CommUtils.refreshOperate(refreshLayout, page);
    }

    @Override
    public void onComplete() {
        CommUtils.refreshOperate(refreshLayout, page);
    }
}
