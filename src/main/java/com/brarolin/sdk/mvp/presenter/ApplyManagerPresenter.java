/*
 * Sends one chat info update for a group member and, when the reply code is 200, passes the group
 * id and user id back to the view; the type only goes to the model. The call runs on io, reports
 * on the main thread and is bound to the fragment lifecycle. The loading view shown at the start
 * closes on completion or on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.ChatInfoUpdateContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 审核管理: after the IM application was agreed ("join") or refused ("quit"), the server record
 * follows and the view drops the row.
 */
public class ApplyManagerPresenter extends ChatInfoUpdateContract.Presenter {

    @Override
    public void updateUserChatInfo(final String groupId, final String userId, String type) {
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
                        // There are three outcomes: a null parse shows get_info_erro, code 200
                        // reports success, and any other code toasts msg when it is non-empty and
                        // otherwise shows nothing.
                        JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>() {
                        }.parse(jsonPrimitive);
                        if (jsonBean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (jsonBean.getCode() == 200) {
                            mView.updateUserChatInfoSuccess(groupId, userId);
                        } else if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                            CommUtils.showToast(mContext, jsonBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onComplete, so the loading view must be
                        // dismissed here too.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
