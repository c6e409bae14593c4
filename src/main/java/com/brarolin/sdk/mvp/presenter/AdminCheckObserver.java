/*
 * Handles the admin-check response started by AdminCheckPresenter: parses the JsonPrimitive via
 * AdminCheckParser into JsonBean<AdminBean> and passes getIsAdmin to the view's isUserAdmin. Other
 * outcomes stay silent apart from printed stack traces, since no toast is shown here.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.AdminBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.UserAdminContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AdminCheckObserver implements Observer {

    final AdminCheckPresenter presenter;

    AdminCheckObserver(AdminCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        JsonPrimitive element = (JsonPrimitive) value;
        handleResult(element);
    }

    @Override
    public void onError(Throwable e) {
        // dismissLoadingView runs here even though AdminCheckPresenter shows no loading view
        // before subscribing.
        e.printStackTrace();
        ((UserAdminContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((UserAdminContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            AdminCheckParser parser = new AdminCheckParser(this);
            JsonBean<AdminBean> bean = parser.parse(element);
            if (bean != null) {
                // Both a 200 code and non-null data are required, so a 200 response without data
                // leaves the view uncalled.
                if (bean.getCode() == 200&&bean.getData()!=null) {
                    ((UserAdminContract.View2)presenter.mView).isUserAdmin(bean.getData().getIsAdmin());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
