/*
 * Loads one page of group notices. The model request runs on the io scheduler and is bound to the
 * fragment lifecycle, and GroupNoticeObserver receives the reply on the main thread together with
 * the page index and refresh layout.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MemberListPresenter extends GroupNoticeContract.Presenter {

    @Override
    public void loadGroupNoticePage(String groupId, int pageIndex, TwinklingRefreshLayout refreshLayout) {
        mModel.requestGroupNoticePage(groupId, pageIndex)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupNoticeObserver(this, pageIndex, refreshLayout));
    }

}
