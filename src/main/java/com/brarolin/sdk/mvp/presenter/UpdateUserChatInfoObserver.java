/*
 * Handles the reply to a chat-info update issued through UserActionPresenter for the group-manage
 * view. Code 200 calls updateUserChatInfoSuccess with no arguments. Any non-empty server message
 * is toasted through CommUtils whatever the code, and a null parse result toasts the get_info_erro
 * resource. A failed reply calls no failure method on the view, and the loading view is dismissed
 * on completion or on error.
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

class UpdateUserChatInfoObserver implements Observer<JsonPrimitive> {
    final UserActionPresenter presenter;

    UpdateUserChatInfoObserver(UserActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonPrimitive jsonPrimitive) {
        this.handleResult(jsonPrimitive);
    }

    //解析数据
   public void handleResult(JsonPrimitive jsonPrimitive) {
        try {
            // Parse or view exceptions are caught and printed, which leaves dismissing the loading
            // view to onComplete.
            JsonBean<NoBean> jsonBean = new UpdateUserChatInfoParser(this).parse(jsonPrimitive);
            if (null != jsonBean) {
                if (jsonBean.getCode() == 200) {
                    ((GroupManageContract.View2) presenter.mView).updateUserChatInfoSuccess();
                }
                if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, jsonBean.getMsg());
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
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupManageContract.View2) presenter.mView).dismissLoadingView();
    }
}
