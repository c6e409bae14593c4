/*
 * Creates a group from app id, user name, picture and name: shows a wait message, runs the model
 * request on the IO scheduler bound to the fragment lifecycle, and gives main-thread results to a
 * CreateGroupObserver that also receives the group name.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.GroupCreateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreateGroupPresenter extends GroupCreateContract.Presenter {

    @Override
    public void createGroup(String appId, String userName, String groupPic, String groupName) {

        mView.showLoadingView("请稍等");

        mModel.requestCreateGroup(appId,userName,groupPic,groupName)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateGroupObserver(this,groupName));
    }
}
