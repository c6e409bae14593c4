/*
 * Sends the touch and touchSize values together in one request and, on code 200, calls showIntPair
 * with no arguments. The request is bound to the fragment lifecycle, runs on io and reports on the
 * main thread. The loading view opened first closes on completion or on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.IntPairContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves the touch point display setting (show/location code and size). On success the view
 * applies the change it sent.
 */
public class LinePointSettingPresenter extends IntPairContract.Presenter {

    @Override
    public void loadIntPair(int touch, int touchSize) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestIntPair(touch, touchSize)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // A null parse gives get_info_erro, and code 200 calls the view. Any other
                        // code toasts its message only if it is non-empty, so e.g. code 500 with
                        // an empty msg gives no feedback beyond the closed loading view.
                        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {}.parse(jsonPrimitive);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            mView.showIntPair();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError skips onComplete, so the loading view is dismissed here as well;
                        // no toast is shown.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
