/*
 * Receives a JsonBean<LevelDesBean> from LevelDesPresenter's request. On code 200 it shows the
 * data through showLevelDesc, and for any other code it toasts the server message. It closes the
 * loading view opened by the presenter once the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LevelDesObserver implements Observer<Object> {
    final LevelDesPresenter presenter;

    LevelDesObserver(LevelDesPresenter levelDesPresenter) {
        presenter = levelDesPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * The bean arrives already built, so there is no parser step here, and a null bean falls back
     * to the named resource string.
     */
    public void onLevelDesResult(JsonBean<LevelDesBean> bean) {
        try {
            if (bean != null) {
                if (bean.getCode() == 200) {
                    presenter.mView.showLevelDesc(bean.getData());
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
        onLevelDesResult((JsonBean<LevelDesBean>) o);
    }

    /**
     * Paired with onComplete so the loading view closes on failure too.
     */
    @Override
    public void onError(Throwable e) {
        presenter.mView.dismissLoadingView();
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }
}
