/*
 * Handles the server reply to a bind-game request made through UserActionPresenter and reports the
 * outcome to the group-manage view, along with the enable flag and game id that were requested.
 * Code 200 calls bindGameSuccess. Any other code, a null parse result, or onError calls
 * bindGameFailed. The loading view is dismissed on completion or on error.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.mvp.contract.GroupManageContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BindGameObserver implements Observer<JsonPrimitive> {
    final UserActionPresenter presenter;
    /**
     * The requested state, echoed back in both the success and the failure callbacks.
     */
    final boolean enable;
    final String gameId;

    BindGameObserver(UserActionPresenter presenter, boolean enable, String gameId) {
        this.presenter = presenter;
        this.enable = enable;
        this.gameId = gameId;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonPrimitive jsonPrimitive) {
        this.handleResult(jsonPrimitive);
    }

    public void handleResult(JsonPrimitive jsonPrimitive) {
        try {
            JsonBean<NoBean> jsonBean = new BindGameParser(this).parse(jsonPrimitive);
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    ((GroupManageContract.View2) presenter.mView).bindGameSuccess(enable, gameId);
                } else {
                    // On failure exactly one toast appears: this fixed fallback when the server
                    // message is empty, otherwise the server message shown below.
                    if (TextUtils.isEmpty(jsonBean.getMsg())) {
                        ((GroupManageContract.View2) presenter.mView).showToast("设置群信息失败");
                    }
                    ((GroupManageContract.View2) presenter.mView).bindGameFailed(enable);
                }
                // This also runs on success, so a 200 reply that carries a message toasts it as
                // well.
                if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                    ((GroupManageContract.View2) presenter.mView).showToast(jsonBean.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
                ((GroupManageContract.View2) presenter.mView).bindGameFailed(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure is reported before the loading view is dismissed; onComplete does not follow an
     * error, so both steps have to happen here.
     */
    @Override
    public void onError(Throwable e) {
        ((GroupManageContract.View2) presenter.mView).bindGameFailed(enable);
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }
}
