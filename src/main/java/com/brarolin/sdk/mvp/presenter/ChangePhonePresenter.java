/*
 * Both requests are bound to the fragment lifecycle, run on io and are handled on the main thread
 * by ReplyObserver subclasses whose onReply gets the reply as JsonBean<NoBean>. Only the binding
 * request shows a loading view before it starts.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.PairActionContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Change of the bound mobile: loadPairAction sends the SMS code to the new number,
 * loadPairActionWithExtra binds that number to the user with the code.
 */
public class ChangePhonePresenter extends PairActionContract.Presenter {
    @Override
    public void loadPairAction(String mobile, String event) {
        mModel.requestPairAction(mobile, event)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new ParserUtils<NoBean>() {}) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        // On 200 the server message itself is given to the view as text; any other
                        // code goes to toastMsg instead.
                        if (bean.getCode() == 200) {
                            mView.showPairActionText(bean.getMsg());
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }

    @Override
    public void loadPairActionWithExtra(String userId, String mobile, String smsCode) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestPairActionWithExtra(userId, mobile, smsCode)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<NoBean>(this, new ParserUtils<NoBean>() {}) {
                    @Override
                    void onReply(JsonBean<NoBean> bean) {
                        // toastMsg runs after a success too, so the user sees the server message
                        // in both cases. On success, showPairAction is called first.
                        if (bean.getCode() == 200) {
                            mView.showPairAction();
                        }
                        toastMsg(bean);
                    }
                });
    }
}
