/*
 * Handles the reply to a feedback submission from FeedbackPresenter. FeedbackParser turns the
 * JsonPrimitive into a JsonBean<SearchGroupBean>, and a code of 200 reports success to the view.
 * Any message is toasted, and the loading view opened before the request is closed when the stream
 * ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class FeedbackObserver implements Observer<Object> {
    final FeedbackPresenter presenter;

    FeedbackObserver(FeedbackPresenter feedbackPresenter) {
        presenter = feedbackPresenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onFeedbackResult(JsonPrimitive joson) {
        try {
            JsonBean<SearchGroupBean> bean = new FeedbackParser(this).parse(joson);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    presenter.mView.feedbackSuccess();
                }
                // Checked outside the 200 branch, so the server message is shown on success and
                // failure alike.
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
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
        onFeedbackResult((JsonPrimitive) o);
    }

    /**
     * RxJava ends a stream with either onError or onComplete, so dismissing in both closes the
     * loading view whichever way the request ends.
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
