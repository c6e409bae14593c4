/*
 * Deletes a voice room behind a loading view. The request runs on the IO scheduler and is bound to
 * the fragment's lifecycle. The reply is parsed on the main thread only to show a refusal; the
 * view is not told whether the server agreed.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.DeleteVoiceRoomContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoiceRoomPresenter extends DeleteVoiceRoomContract.DeleteVoiceRoomPresenter {

    /**
     * The room is left whatever the server answers: a refusal is only shown as a toast.
     */
    @Override
    public void deleteVoiceRoom(String roomId) {
        mView.showLoadingView("请稍等");
        mModel.requestDeleteVoiceRoom(roomId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                        }.parse(jsonPrimitive);
                        // A reply that does not parse, or a 200, shows nothing. Only a non-200
                        // reply with a message is toasted.
                        if (bean != null && bean.getCode() != 200 && !TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure and completion both close the loading view and call
                        // deleteVoiceRoomReturn. Since a stream ends in exactly one of the two,
                        // the view is told once per request. A failed request shows no message.
                        mView.dismissLoadingView();
                        mView.deleteVoiceRoomReturn();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                        mView.deleteVoiceRoomReturn();
                    }
                });
    }
}
