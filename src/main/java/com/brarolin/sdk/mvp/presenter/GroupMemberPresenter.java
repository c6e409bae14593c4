/*
 * Starts the group-member network requests through the model. Each result stream is bound to the
 * fragment lifecycle, runs on the io scheduler and delivers on the Android main thread. Each call
 * hands its arguments to a dedicated observer that parses the reply and drives the view.
 * loadGroupMembers and updateGroupMemberChatInfo show a loading view first, which their observers
 * dismiss. The paged load shows none and instead passes its refresh layout to its observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupMemberPresenter extends GroupMemberContract.Presenter {

    @Override
    public void loadGroupMembers(String groupId, int index) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        // bindToLifecycle ties the stream to the fragment's lifecycle, so it stops when that
        // lifecycle ends.
        mModel.requestGroupMembers(groupId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdminCheckObserver2(this, index));
    }

    @Override
    public void loadGroupMemberPage(String groupId, String userId, int pageIndex, TwinklingRefreshLayout refreshLayout) {
        mModel.requestGroupMemberPage(groupId, userId, pageIndex)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchMemberObserver(this, userId, pageIndex, refreshLayout));
    }

    @Override
    public void updateGroupMemberChatInfo(String groupId, String userId, String extra, boolean cansendmsg, int position, String groupName) {
        mView.showLoadingView(MResourceUtils.getString(mContext, "loading"));
        mModel.requestGroupMemberUpdate(groupId, userId, extra)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUserChatInfoDetailObserver(this, groupId, cansendmsg, position, groupName));
    }

}
