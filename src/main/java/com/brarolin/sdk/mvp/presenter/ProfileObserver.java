/*
 * Handles a NoBean reply for a PhoneBindPresenter, casting its view to AccountSecurityView: a 200
 * code calls onUpdateSuccess, and the server message is shown whenever it is non-empty. A null
 * parse result gets the get_info_erro string, and the loading view is dismissed on completion and
 * on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ProfileObserver implements Observer {
    final PhoneBindPresenter presenter;
    ProfileObserver(PhoneBindPresenter p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((com.brarolin.sdk.mvp.contract.AccountSecurityContract.AccountSecurityView) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((com.brarolin.sdk.mvp.contract.AccountSecurityContract.AccountSecurityView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<NoBean> result = new ProfileResultParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((com.brarolin.sdk.mvp.contract.AccountSecurityContract.AccountSecurityView) presenter.mView).onUpdateSuccess();
                }
                // This check sits outside the 200 branch, so a successful reply with text yields
                // both onUpdateSuccess and a toast.
                if (!TextUtils.isEmpty(result.getMsg())) {
                    CommUtils.showToast(presenter.mContext, result.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions are only logged; the user gets no message.
            e.printStackTrace();
        }
    }
}
