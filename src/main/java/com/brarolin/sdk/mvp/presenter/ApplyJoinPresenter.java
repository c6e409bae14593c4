/*
 * Sends one chat info update for a group and, on a code 200 reply, passes the group id and type to
 * the view. The request runs on the io scheduler, is delivered on the main thread and is bound to
 * the fragment lifecycle. The loading view shown first is dismissed on completion or on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.UpdateChatInfoContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请加群: the application is recorded on the server before the IM join request goes out.
 */
public class ApplyJoinPresenter extends UpdateChatInfoContract.Presenter {

    @Override
    public void updateChatInfo(final String groupId, String userId, final String type) {
        mView.showLoadingView("请稍等");
        mModel.requestChatInfoUpdate(groupId, userId, type)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        // A null parse result gets the generic get_info_erro toast. A non-200 code
                        // toasts the server message only when it is non-empty, so a failure with
                        // an empty msg shows nothing.
                        JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>() {
                        }.parse(jsonPrimitive);
                        if (jsonBean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (jsonBean.getCode() == 200) {
                            mView.updateUserChatInfoSuccess(groupId, type);
                        } else if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                            CommUtils.showToast(mContext, jsonBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show no toast; only the loading view is closed.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
