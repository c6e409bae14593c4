/*
 * Handles the reply to LevelInfoPresenter.loadPkInfo. LevelInfoParser turns the JsonPrimitive into
 * a JsonBean<LevelInfoBean>, whose data goes to getPkInfoSuccess on code 200, while other codes
 * toast the server message. The loading view shown by the presenter is dismissed on either
 * terminal event.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LevelInfoObserver implements Observer<Object> {

    final LevelInfoPresenter presenter;

    LevelInfoObserver(LevelInfoPresenter levelInfoPresenter) {
        presenter = levelInfoPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onLevelInfoResult(JsonPrimitive json) {
        // Any exception from parsing or from the view callback is printed and swallowed here, so
        // it does not reach onError.
        try {
            JsonBean<LevelInfoBean> bean = new LevelInfoParser(this).parse(json);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    presenter.mView.getPkInfoSuccess(bean.getData());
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
        onLevelInfoResult((JsonPrimitive) o);
    }

    @Override
    public void onError(Throwable e) {
        presenter.mView.dismissLoadingView();
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }
}
