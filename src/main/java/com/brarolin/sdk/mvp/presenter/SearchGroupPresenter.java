/*
 * Runs two group search requests. Each shows a loading view first, executes on the IO scheduler,
 * stays bound to the fragment lifecycle and is observed on the main thread.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchGroupPresenter extends GroupSearchContract.Presenter {

    @Override
    public void loadGroupSearchItem(String id, final SearchGroupBean.Item item) {
        mView.showLoadingView("请稍等");
        // The reply for a single id goes to KickStatusObserver, which hands the given item back to
        // the view with its status.
        mModel.requestGroupSearch(id).compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new KickStatusObserver(this, item));
    }

    @Override
    public void loadGroupSearchPage(String id, String keywords, int page, TwinklingRefreshLayout refreshLayout) {
        mView.showLoadingView("加载中");
        // The int page is sent as a string, so page 3 becomes "3", while SearchGroupObserver keeps
        // the int to report back.
        mModel.requestGroupSearchWithExtra(id, keywords, page + "").compose(mFragment.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchGroupObserver(this, page));
    }
}
