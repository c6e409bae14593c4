/*
 * Both flows subscribe on io, deliver on the main thread and bind to the fragment lifecycle.
 * Receiving a voucher parses a raw JsonPrimitive reply and, on code 200, passes the caller's list
 * position to the view. Loading a page gets a JsonBean the model has already parsed and passes the
 * voucher list and page number to the view. After completion or error it calls
 * CommUtils.refreshOperate with the layout and the page.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.VoucherListContract;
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
 * 代金券: pages of vouchers, and receiving one voucher (the view then marks that row received).
 */
public class DanjinquanPresenter extends VoucherListContract.Presenter {

    @Override
    public void loadVoucherByType(String couponId, final int position) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestVoucherByType(couponId)
                .compose(mFragment.<JsonPrimitive>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonPrimitive value) {
                        // A null bean toasts get_info_erro and returns. Otherwise the message is
                        // toasted whenever it is non-empty, whatever the code, so a success can
                        // both update the row and show a toast.
                        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {
                        }.parse(value);
                        if (bean == null) {
                            CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                            return;
                        }
                        if (bean.getCode() == 200) {
                            mView.showVoucherCount(position);
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the loading view, without a toast.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * page is final so the observer can hand the same page number to the view and to
     * refreshOperate.
     */
    @Override
    public void loadVoucherPage(final int page, final TwinklingRefreshLayout tabRefresh) {
        mModel.requestVoucherPage(page)
                .compose(mFragment.<JsonBean<DaiJinQuanBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DaiJinQuanBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<DaiJinQuanBean> bean) {
                        if (bean.getCode() == 200) {
                            // A 200 reply with no data still reaches the view as a null list with
                            // the page, e.g. (null, 1), so the view must accept a null list.
                            mView.showVoucherList(bean.getData() != null ? bean.getData().getList() : null, page);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after onError, so refreshOperate is called here
                        // as well.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        CommUtils.refreshOperate(tabRefresh, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(tabRefresh, page);
                    }
                });
    }
}
