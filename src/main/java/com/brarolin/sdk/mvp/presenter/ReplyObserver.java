package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the reply of one request for the presenter that sent it: the reply is parsed with the
 * given parser and handed to onReply. A reply that does not parse shows the generic error, and
 * the loading view is closed when the request ends or fails.
 */
abstract class ReplyObserver<T> implements Observer<JsonPrimitive> {
    final BasePresenter<?, ?> presenter;
    private final ParserUtils<T> parser;

    ReplyObserver(BasePresenter<?, ?> presenter, ParserUtils<T> parser) {
        this.presenter = presenter;
        this.parser = parser;
    }

    abstract void onReply(JsonBean<T> bean);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonPrimitive jsonPrimitive) {
        JsonBean<T> bean = parser.parse(jsonPrimitive);
        if (bean == null) {
            CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            return;
        }
        onReply(bean);
    }

    @Override
    public void onError(Throwable e) {
        presenter.mView.dismissLoadingView();
        CommUtils.showToast(presenter.mContext, "请求出错，请稍后重试");
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }

    /**
     * Toasts the reply's message when it has one.
     */
    void toastMsg(JsonBean<T> bean) {
        if (bean.getMsg() != null && bean.getMsg().length() > 0) {
            CommUtils.showToast(presenter.mContext, bean.getMsg());
        }
    }
}
