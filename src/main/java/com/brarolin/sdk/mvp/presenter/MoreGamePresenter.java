/*
 * Loads one page of games from a model that returns an already parsed JsonBean and gives the list
 * and page number to the view. After completion or error it calls CommUtils.refreshOperate with
 * the refresh layout and page. The request runs on io, is observed on the main thread and is bound
 * to the fragment lifecycle.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MoreGamePresenter extends MoreGameContract.MoreGamePresenter {

    @Override
    public void loadMoreGames(final int page, final TwinklingRefreshLayout refreshLayout) {
        mModel.fetchMoreGames(page)
                .compose(mFragment.<JsonBean<MoreGameBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<MoreGameBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonBean<MoreGameBean> bean) {
                        if (bean.getCode() == 200) {
                            // A 200 reply without data still calls the view, with a null list. A
                            // non-200 code toasts msg only when it is non-empty.
                            mView.showMoreGames(bean.getData() != null ? bean.getData().getList() : null, page);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            CommUtils.showToast(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so refreshOperate must be called
                        // here too.
                        CommUtils.showToast(mContext, MResourceUtils.getString(mContext, "get_info_erro"));
                        CommUtils.refreshOperate(refreshLayout, page);
                    }

                    @Override
                    public void onComplete() {
                        CommUtils.refreshOperate(refreshLayout, page);
                    }
                });
    }
}
