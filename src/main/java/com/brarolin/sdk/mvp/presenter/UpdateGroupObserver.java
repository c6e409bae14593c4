/*
 * Handles the reply to a group-setting update from UserActionPresenter and echoes the requested
 * enable flag back to the view. Code 200 calls updateGroupSuccess. Any other code, a null parse
 * result, or onError calls updateGroupFailed. Toasts follow the bind-game pattern: a fixed
 * fallback when a failed reply has no message, otherwise the server message, which is also shown
 * on success. Either terminal event dismisses the loading view.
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

class UpdateGroupObserver implements Observer<JsonPrimitive> {
    final UserActionPresenter presenter;
    /**
     * The requested state, returned unchanged to both updateGroupSuccess and updateGroupFailed.
     */
    final boolean enable;

    UpdateGroupObserver(UserActionPresenter presenter, boolean enable) {
        this.presenter = presenter;
        this.enable = enable;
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
            JsonBean<NoBean> jsonBean = new UpdateGroupParser(this).parse(jsonPrimitive);
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    ((GroupManageContract.View2) presenter.mView).updateGroupSuccess(enable);
                } else {
                    // For example, code 500 with an empty message toasts this fallback and reports
                    // failure; code 500 with a message skips this toast and shows the message
                    // below.
                    if (TextUtils.isEmpty(jsonBean.getMsg())) {
                        ((GroupManageContract.View2) presenter.mView).showToast("设置群信息失败");
                    }
                    ((GroupManageContract.View2) presenter.mView).updateGroupFailed(enable);
                }
                if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                    ((GroupManageContract.View2) presenter.mView).showToast(jsonBean.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
                ((GroupManageContract.View2) presenter.mView).updateGroupFailed(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((GroupManageContract.View2) presenter.mView).updateGroupFailed(enable);
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }
}
