/*
 * Receives a JsonBean<KeFuBean> from the stream started by KeFuPresenter.loadKeFuInfo. On code 200
 * it passes the data to getKeFuInfoSuccess; otherwise it toasts the server message. It dismisses
 * the loading view when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class KeFuObserver implements Observer<Object> {
    final KeFuPresenter presenter;

    KeFuObserver(KeFuPresenter keFuPresenter) {
        presenter = keFuPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onKeFuInfoResult(JsonBean<KeFuBean> bean) {
        try {
            if (bean != null) {
                // Only code 200 counts as success, and getData() is passed on as is, so a 200
                // reply without data reaches the view as null.
                if (bean.getCode() == 200) {
                    presenter.mView.getKeFuInfoSuccess(bean.getData());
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
        onKeFuInfoResult((JsonBean<KeFuBean>) o);
    }

    @Override
    public void onError(Throwable e) {
        // Dismissed in both onError and onComplete because the stream ends with one or the other.
        presenter.mView.dismissLoadingView();
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }
}
