/*
 * Loads one page of a packet's claim records and passes it, with its page number, to the view. The
 * request runs on the IO scheduler and delivers on the main thread. The raw reply is parsed here
 * instead of through ReplyObserver, so no loading view is opened or closed.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 领取记录. The record page is given no fragment, so the request is not bound to a lifecycle; a
 * load-more (isRefresh) ends the footer when the page is in.
 */
public class RedRecordPresenter extends RedRecordContract.RedRecordPresenter {

    @Override
    public void loadRedRecord(String groupId, String packetsId, final int page, final TwinklingRefreshLayout refreshLayout, final boolean isRefresh) {
        mModel.requestRedRecord(groupId, packetsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // A reply that does not parse gives null and shows the generic error. A
                        // non-200 reply toasts its message only when it has one. Neither reaches
                        // the view.
                        JsonBean<RedRecordBean> bean = new ParserUtils<RedRecordBean>() {
                        }.parse(jsonPrimitive);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            mView.showRedRecord(bean.getData(), page);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // refreshLayout is touched only when isRefresh is set, and then both on
                        // failure and on completion, so the refresh ends either way.
                        if (isRefresh) CommUtils.refreshOperate(refreshLayout, 2);
                    }

                    @Override
                    public void onComplete() {
                        if (isRefresh) CommUtils.refreshOperate(refreshLayout, 2);
                    }
                });
    }
}
