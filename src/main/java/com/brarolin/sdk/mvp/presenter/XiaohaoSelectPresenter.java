/*
 * Each method sends one request through mModel, bound to mFragment's lifecycle, run on an io
 * thread and answered on the Android main thread, then hands the parsed JsonBean to a
 * ReplyObserver built with this presenter. Only a code of 200 reaches mView; the create and rename
 * calls toast the server message on every reply, while the page call toasts only when it fails.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.contract.XiaoHaoPagedContract;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Alt account choice after login: the list page by page, a new alt account (loadXiaoHaoByFlag)
 * and a rename (updateXiaoHao).
 */
public class XiaohaoSelectPresenter extends XiaoHaoPagedContract.Presenter {
    @Override
    public void loadXiaoHaoByFlag(String name, final int position, final boolean hasRole) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestXiaoHao(name)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaoHaoBean.Item>(this, new ParserUtils<XiaoHaoBean.Item>() {}) {
                    @Override
                    void onReply(JsonBean<XiaoHaoBean.Item> bean) {
                        toastMsg(bean);
                        // position and hasRole come back unchanged from the call, so the view
                        // hears about the row it asked for; on any other code only the toast is
                        // shown.
                        if (bean.getCode() == 200) {
                            mView.showXiaoHaoFlag(position, hasRole);
                        }
                    }
                });
    }

    @Override
    public void loadXiaoHaoPage(String userId, final int page, final TwinklingRefreshLayout refreshLayout) {
        mModel.requestXiaoHaoPage(userId, page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaoHaoBean>(this, new ParserUtils<XiaoHaoBean>() {}) {
                    @Override
                    void onReply(JsonBean<XiaoHaoBean> bean) {
                        // A 200 with no data counts as a failure and shows the toast instead of a
                        // list.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            // page is passed through unchanged together with the list.
                            mView.showXiaoHaoList(bean.getData().getList(), page);
                        } else {
                            toastMsg(bean);
                        }
                    }
                });
    }

    @Override
    public void updateXiaoHao(String altId, String nickname) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestXiaoHaoUpdate(altId, nickname)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaoHaoBean.Item>(this, new ParserUtils<XiaoHaoBean.Item>() {}) {
                    @Override
                    void onReply(JsonBean<XiaoHaoBean.Item> bean) {
                        toastMsg(bean);
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            // The name and id shown are the ones in the server's reply, not altId
                            // and nickname as sent.
                            mView.showXiaoHaoResult(bean.getData().getUsername(), bean.getData().getId());
                        }
                    }
                });
    }
}
