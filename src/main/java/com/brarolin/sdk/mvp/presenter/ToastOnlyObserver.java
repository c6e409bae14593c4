/*
 * Reacts to a UserActionPresenter request whose success needs no view update. Only a non-200 reply
 * with a non-empty message is toasted through the view; a 200 code or a null parse result stays
 * silent. The loading view is dismissed on completion or on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.GroupManageContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ToastOnlyObserver implements Observer<JsonPrimitive> {
    final UserActionPresenter presenter;

    ToastOnlyObserver(UserActionPresenter presenter) {
        this.presenter = presenter;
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
            JsonBean<NoBean> jsonBean = new ToastOnlyParser(this).parse(jsonPrimitive);
            if (null != jsonBean) {
                // Unlike the other observers here, a 200 code triggers nothing, and a null result
                // shows no fallback toast.
                if (jsonBean.getCode() != 200) {
                    if (!TextUtils.isEmpty(jsonBean.getMsg()))
                        ((GroupManageContract.View2) presenter.mView).showToast(jsonBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }
}
