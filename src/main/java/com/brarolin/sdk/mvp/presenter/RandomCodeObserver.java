/*
 * Handles the NoBean reply to AccountPresenter2.quickLogin: a 200 code calls getRandomSuccess, and
 * any non-empty server message is shown whatever the code. A null parse result shows the
 * get_info_erro string, and the loading view opened by quickLogin is dismissed on completion or
 * error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RandomCodeObserver implements Observer {
    final AccountPresenter2 presenter;
    RandomCodeObserver(AccountPresenter2 p) { this.presenter = p; }
    @Override
    public void onSubscribe(Disposable d){}
    @Override
    public void onNext(Object o){ handleResponse((JsonPrimitive) o); }
    @Override
    public void onError(Throwable e){ ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView(); }
    @Override
    public void onComplete(){ ((LoginFlowContract.LoginFlowView) presenter.mView).dismissLoadingView(); }

    public void handleResponse(JsonPrimitive response) {
        try {
            JsonBean<NoBean> result = new RandomCodeParser(this).parse(response);
            if (result != null) {
                if (result.getCode() == 200) {
                    ((LoginFlowContract.LoginFlowView) presenter.mView).getRandomSuccess();
                }
                // Because this sits outside the 200 branch, a success that carries a message
                // produces both getRandomSuccess and a toast.
                if (!TextUtils.isEmpty(result.getMsg())) {
                    CommUtils.showToast(presenter.mContext, result.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        }catch (Exception e){
            // Exceptions are only logged, so a parse failure shows no message.
            e.printStackTrace();
        }
    }
}
