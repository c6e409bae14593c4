/*
 * Manages alt accounts through three requests. Each runs on the IO scheduler, is bound to the
 * fragment's lifecycle and is handled on the main thread by a ReplyObserver that toasts parse
 * errors and closes the loading view. A successful add chains into loading page 1 of the list, so
 * the view gets a fresh first page without a separate call. A rename hands the updated name and id
 * back to the view.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.contract.XiaoHaoContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Alt account manager: adds an alt account (loadXiaoHaoList, named for the model's
 * requestXiaoHaoList), lists them page by page and renames one (updateXiaoHao).
 */
public class XiaohaoManagerPresenter extends XiaoHaoContract.Presenter {
    @Override
    public void loadXiaoHaoList(String altAccount) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestXiaoHaoList(altAccount)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaoHaoBean.Item>(this, new ParserUtils<XiaoHaoBean.Item>() {}) {
                    @Override
                    void onReply(JsonBean<XiaoHaoBean.Item> bean) {
                        // The message is toasted before the code is checked, so it shows on
                        // success and on failure alike.
                        toastMsg(bean);
                        if (bean.getCode() == 200) {
                            // After a successful add, page 1 is requested for the user held by
                            // CommUtils. This reload opens no loading view of its own.
                            loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
                        }
                    }
                });
    }

    @Override
    public void loadXiaoHaoPage(String userId, final int page, final TwinklingRefreshLayout tabRefresh) {
        mModel.requestXiaoHaoPage(userId, page)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyObserver<XiaoHaoBean>(this, new ParserUtils<XiaoHaoBean>() {}) {
                    @Override
                    void onReply(JsonBean<XiaoHaoBean> bean) {
                        // There are three outcomes. A non-200 reply toasts its message. A 200 with
                        // no data, a null list or an empty list shows the empty state. Anything
                        // else goes to the view with its page number.
                        if (bean.getCode() != 200) {
                            toastMsg(bean);
                        } else if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().isEmpty()) {
                            mView.showXiaoHaoEmpty();
                        } else {
                            mView.showXiaoHaoList(bean.getData().getList(), page);
                        }
                        // showRefreshDone runs after every parsed reply, whatever the code. A
                        // reply that does not parse never reaches onReply, so showRefreshDone is
                        // not called then.
                        mView.showRefreshDone();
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
                        // The result needs data as well as a 200. A 200 reply without data only
                        // shows the message.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            mView.showXiaoHaoResult(bean.getData().getUsername(), bean.getData().getId());
                        }
                    }
                });
    }
}
