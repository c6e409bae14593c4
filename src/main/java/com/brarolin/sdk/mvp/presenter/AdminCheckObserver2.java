/*
 * Handles the group-member admin-check response for GroupMemberPresenter.loadGroupMembers, which
 * shows a loading view before it subscribes. On code 200 it forwards the isAdmin value from the
 * parsed data, together with the index the caller passed in, to isAdminSuccess. Other codes toast
 * a non-empty server message, and a null parse result toasts the get_info_erro resource. Either
 * terminal event dismisses the loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.AdminCheckBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AdminCheckObserver2 implements Observer<JsonPrimitive> {
    final GroupMemberPresenter presenter;
    /**
     * Caller-supplied value that is passed back unchanged to isAdminSuccess alongside the result.
     */
    final int index;

    AdminCheckObserver2(GroupMemberPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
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
            // A failure anywhere in parsing or in the view call is caught and printed here and
            // does not reach onError.
            JsonBean<AdminCheckBean> jsonBean = new AdminCheckParser2(this).parse(jsonPrimitive);
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    ((GroupMemberContract.View2) presenter.mView).isAdminSuccess(jsonBean.getData().getIsAdmin(), index);
                } else {
                    if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        CommUtils.showToast(presenter.mContext, jsonBean.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((GroupMemberContract.View2) presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupMemberContract.View2) presenter.mView).dismissLoadingView();
    }
}
