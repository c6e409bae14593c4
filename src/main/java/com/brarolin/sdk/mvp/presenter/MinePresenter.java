/*
 * Fetches the account for a user id and gives its real-name status to the view: the data of a code
 * 200 reply, or null after a request error. The request is bound to the fragment lifecycle, runs
 * on io and reports on the main thread. The loading view shown first closes on completion or on
 * error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.contract.MineContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends MineContract.MinePresenter {

    @Override
    public void queryRealNameStatus(String userId) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.getAccount(userId)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        // A null parse toasts get_info_erro, and a non-200 code toasts msg only
                        // when it is non-empty. In both cases the view gets no status call.
                        JsonBean<RealStatusBean> bean = new ParserUtils<RealStatusBean>() {
                        }.parse(value);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            mView.showRealNameStatus(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        // Unlike a failed reply, an error still calls showRealNameStatus with
                        // null, so the view must handle a null status.
                        mView.showRealNameStatus(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
