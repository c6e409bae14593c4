/*
 * One request asks mModel for a page of coupons by type, page and amount, and the raw
 * JsonPrimitive is parsed on the main thread into a JsonBean of YhqPartBean. A 200 hands the list,
 * or null when data is missing, to mView with the page; anything else ends in a toast or in
 * silence. When tabRefresh is given, the stream's terminal event, error or completion, passes it
 * and the page to CommUtils.refreshOperate.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.contract.CouponListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 领券中心: one page of the coupons that can be received.
 */
public class YhqLingPresenter extends CouponListContract.Presenter {

    @Override
    public void loadCouponPart(String type, final int page, String amount, final TwinklingRefreshLayout tabRefresh) {
        mModel.requestCouponPart(type, page, amount)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        // A null from ParserUtils is treated like a failed request and gets the
                        // generic get_info_erro toast.
                        JsonBean<YhqPartBean> bean = new ParserUtils<YhqPartBean>() {
                        }.parse(value);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        } else if (bean.getCode() == 200) {
                            mView.showCouponPart(bean.getData() != null ? bean.getData().getList() : null, page);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        if (tabRefresh != null) {
                            CommUtils.refreshOperate(tabRefresh, page);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (tabRefresh != null) {
                            CommUtils.refreshOperate(tabRefresh, page);
                        }
                    }
                });
    }
}
