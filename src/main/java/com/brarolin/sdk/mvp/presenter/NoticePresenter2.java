/*
 * Two independent requests subscribe on io, deliver on the main thread and bind to the fragment
 * lifecycle. One loads the notices, already parsed by the model, and passes their list to
 * getNoticeList. The other sends the show choice and, on code 200, echoes the same result string
 * back to the view. Neither shows nor closes a loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.contract.NoticeContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录后的公告弹窗: loads the notices and stores the "do not show again" choice.
 */
public class NoticePresenter2 extends NoticeContract.NoticePresenter {

    @Override
    public void loadNotice() {
        mModel.requestNotice()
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
                            // A 200 reply without data passes null. A non-200 code toasts msg only
                            // when it is non-empty.
                            mView.getNoticeList(bean.getData() != null ? bean.getData().getList() : null);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only toasts get_info_erro; the view receives no call.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }

                    // This is empty because no loading view was opened.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * result is final so onNext can return the value that was sent, not one read from the reply.
     */
    @Override
    public void setShowNotice(final String result) {
        mModel.requestSetShowNotice(result)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        // A null parse toasts get_info_erro, and code 200 confirms with the sent
                        // result. Other codes toast a non-empty msg.
                        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                        }.parse(value);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            mView.setShowNoticeSuccess(result);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the choice is not confirmed to the view; only the generic error
                        // is toasted.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
