/*
 * Requests the SMS code through a LoginObserver, and checks phone and code through a ReplyObserver
 * that reads data as a raw JsonObject. Both are bound to the fragment lifecycle, subscribed on io
 * and observed on the main thread. Only the check shows a loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.DualActionContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * First step of finding a password: loadDualActionAlt sends the SMS code to the phone,
 * loadDualAction checks the code and hands the change token on to the second step.
 */
public class FindPsdOnePresenter extends DualActionContract.Presenter {
    @Override
    public void loadDualAction(final String phone, String smsCode) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestDualAction(phone, smsCode)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<JsonObject>(this, new ParserUtils<JsonObject>() {}) {
                    @Override
                    void onReply(JsonBean<JsonObject> bean) {
                        // The token is used only when the code is 200, data is present and data
                        // holds a changeToken key. A 200 reply without that key is treated like a
                        // failure and toasted.
                        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().has("changeToken")) {
                            mView.showDualActionResult(bean.getData().get("changeToken").getAsString(), phone);
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }

    @Override
    public void loadDualActionAlt(String phone, String event) {
        mModel.requestDualActionAlt(phone, event)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginObserver(this));
    }
}
