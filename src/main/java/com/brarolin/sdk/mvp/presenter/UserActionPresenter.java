/*
 * Group-management presenter with five requests, each started the same way: a model call run on
 * the IO scheduler, bound to the fragment lifecycle, observed on the main thread, with its own
 * observer. Four of them first show a loading view; loadGroupManageWithExtra shows none. The two
 * flag variants pass the flag on to their observers, and updateGroupManageWithFlag also passes the
 * chat id.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.GroupManageContract;
import com.brarolin.sdk.utils.MResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserActionPresenter extends GroupManageContract.Presenter {

    @Override
    public void loadGroupManage(String uId, String chatId) {

        mView.showLoadingView("请稍等");

        // Issues the group delete request for this user and chat id, reported to
        // DeleteGroupObserver.
        mModel.requestGroupDelete(uId,chatId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteGroupObserver(this));
    }

    @Override
    public void updateGroupManage(String uid, String chatId, String userIds) {
        mView.showLoadingView(MResourceUtils.getString(mContext,"loading"));
        mModel.requestGroupUpdateWithExtra(uid,chatId,userIds)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUserChatInfoObserver(this));
    }

    @Override
    public void loadGroupManageWithExtra(String uId, String chatId, String userIds) {
        // The only method here that starts its request without a loading view.
        mModel.requestGroupManageWithExtra(uId,chatId,userIds)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastOnlyObserver(this));
    }

    @Override
    public void updateGroupManageWithFlag(String uid, String chatId, boolean flag) {
        mView.showLoadingView("请稍等");
        // Only uid and chatId reach the model; the flag and chatId are given to BindGameObserver
        // instead.
        mModel.requestGroupUpdate(uid,chatId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindGameObserver(this,flag,chatId));
    }

    @Override
    public void loadGroupManageWithFlag(String uid, String chatId, boolean flag) {
        mView.showLoadingView("请稍等");
        // Same shape as updateGroupManageWithFlag but calls requestGroupManage and gives only the
        // flag to UpdateGroupObserver.
        mModel.requestGroupManage(uid,chatId)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateGroupObserver(this,flag));
    }
}
