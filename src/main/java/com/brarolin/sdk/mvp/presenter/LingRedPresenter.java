/*
 * Asks the model to claim one red packet and reports to the view through lingRedSuccess or
 * lingRedFail; each reply or error leads to exactly one of the two. The request runs on io and is
 * observed on the main thread, and no loading view is shown.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.RedPacketContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 领取福包. The red packet page is given no fragment, so the request is not bound to a lifecycle.
 */
public class LingRedPresenter extends RedPacketContract.Presenter {

    @Override
    public void lingRedPacket(String groupId, String packetsId) {
        // The model takes packetsId first and groupId second, the reverse of this method's
        // parameter order.
        mModel.requestRedPacket(packetsId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    /**
                     * Only code 200 opens the packet; any other answer shows its message and lets the
                     * user try again.
                     */
                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                        }.parse(jsonPrimitive);
                        if (bean != null && bean.getCode() == 200) {
                            mView.lingRedSuccess();
                            return;
                        }
                        // A null parse toasts get_info_erro rather than a server message. An empty
                        // msg toasts nothing, but the call still reaches lingRedFail.
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                        mView.lingRedFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream error gives lingRedFail with no toast.
                        mView.lingRedFail();
                    }

                    // Nothing is needed on completion because no loading view was opened.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
