/*
 * Opens a room under the given name behind a loading view. The request runs on the IO scheduler
 * and is bound to the fragment's lifecycle. The reply is parsed on the main thread as a
 * JsonObject, and the loading view closes when the request fails or ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 开播: the view gets the id of the new room (data.id).
 */
public class VoiceRoomAddPresenter extends StringActionContract.Presenter {

    @Override
    public void loadStringAction(String roomName) {
        mView.showLoadingView("请稍等");
        mModel.requestStringAction(roomName)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        JsonBean<JsonObject> bean = new ParserUtils<JsonObject>() {
                        }.parse(jsonPrimitive);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200 && bean.getData() != null && bean.getData().has("id")) {
                            mView.showStringAction(bean.getData().get("id").getAsString());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
