/*
 * Receives the result of the request started by AccountPresenter.loadSingleString on the main
 * thread, parses the JsonPrimitive through AccountParser into a JsonBean<NoBean>, and reports to
 * the presenter's view. A 200 code calls showSingleString, a server message is toasted, and a null
 * parse result shows the get_info_erro string. Whichever terminal event arrives, onError or
 * onComplete, dismisses the loading view the presenter showed before subscribing.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.SingleStringActionContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AccountObserver implements Observer {

    final AccountPresenter presenter;

    AccountObserver(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        // The model stream is expected to emit a JsonPrimitive; any other type throws
        // ClassCastException here before handleResult runs.
        JsonPrimitive element = (JsonPrimitive) value;
        handleResult(element);
    }

    @Override
    public void onError(Throwable e) {
        ((SingleStringActionContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((SingleStringActionContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            AccountParser parser = new AccountParser(this);
            JsonBean<NoBean> bean = parser.parse(element);
            if (bean != null) {
                // The two checks are independent: code 200 with msg "ok" both shows success and
                // toasts "ok", while code 500 with a message only toasts it.
                if (bean.getCode() == 200) {
                    ((SingleStringActionContract.View2)presenter.mView).showSingleString();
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
