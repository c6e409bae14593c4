/*
 * Handles the reply to LinePresenter.loadLineList. SettingParser turns the JsonPrimitive into a
 * JsonBean<SettingOutBean>, whose data goes to getSettingSuccess on code 200. Other codes toast
 * the server message, and a null bean toasts a named resource string.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SettingObserver implements Observer<Object> {

    final LinePresenter presenter;

    SettingObserver(LinePresenter linePresenter) {
        presenter = linePresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onSettingResult(JsonPrimitive json) {
        try {
            JsonBean<SettingOutBean> bean = new SettingParser(this).parse(json);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // getData() is passed on without a null check, so a 200 reply with no data
                    // reaches the view as null.
                    presenter.mView.getSettingSuccess(bean.getData());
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
        // The stream is expected to emit a JsonPrimitive; any other type fails this cast outside
        // the try block in onSettingResult.
        onSettingResult((JsonPrimitive) o);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
