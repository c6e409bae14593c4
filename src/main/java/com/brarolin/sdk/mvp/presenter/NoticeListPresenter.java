/*
 * Loads the notice list once, with a loading view, and hands the list to the view; the model
 * returns an already parsed JsonBean. The request is bound to the fragment lifecycle, runs on io
 * and is observed on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NoticeListPresenter extends NoticeListContract.NoticeListPresenter {

    @Override
    public void loadNoticeList() {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestNoticeList()
                .compose(mFragment.<JsonBean<NoticeBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<NoticeBean> bean) {
                        if (bean.getCode() == 200) {
                            // Code 200 without data gives the view a null list. A non-200 code
                            // only toasts a non-empty msg and does not call the view.
                            mView.showNoticeList(bean.getData() != null ? bean.getData().getList() : null);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading view closes, the generic error is toasted and the
                        // view gets a null list, the same value as a 200 reply without data.
                        mView.dismissLoadingView();
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        mView.showNoticeList(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
