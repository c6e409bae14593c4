/*
 * Handles a response for a FindPsdOnePresenter: parses the JsonPrimitive via LoginParser into
 * JsonBean<NoBean>, calls showDualAction on code 200, and toasts the server message whenever one
 * is present, regardless of code. A null parse toasts get_info_erro, and either terminal event
 * dismisses the loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.DualActionContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LoginObserver implements Observer {

    final FindPsdOnePresenter presenter;

    LoginObserver(FindPsdOnePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        JsonPrimitive element = (JsonPrimitive) value;
        handleResult(element);
    }

    @Override
    public void onError(Throwable e) {
        ((DualActionContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((DualActionContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            LoginParser parser = new LoginParser(this);
            JsonBean<NoBean> bean = parser.parse(element);
            if (bean != null) {
                // Not an else-if: code 200 with msg "sent" both calls showDualAction and toasts
                // "sent"; code 400 with an empty message does nothing visible.
                if (bean.getCode() == 200) {
                    ((DualActionContract.View2)presenter.mView).showDualAction();
                }

                if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            }else{
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
