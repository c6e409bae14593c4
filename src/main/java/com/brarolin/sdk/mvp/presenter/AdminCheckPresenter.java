/*
 * Requests the admin flag for a phone number on the IO scheduler, bound to the fragment lifecycle,
 * and hands main-thread results to AdminCheckObserver; unlike the sibling presenters it shows no
 * loading view first.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.mvp.contract.UserAdminContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdminCheckPresenter extends UserAdminContract.Presenter{

    @Override
    public void loadUserAdmin(String phone) {
        mModel.requestUserAdmin(phone)
                .compose(mFragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdminCheckObserver(this));
    }
}
