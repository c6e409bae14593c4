/*
 * Completes a member chat-info update started by GroupMemberPresenter.updateGroupMemberChatInfo,
 * which shows a loading view first. On code 200 it passes the group id, send-message flag, list
 * position and group name it was built with to updateUserChatInfoSuccess. Any non-empty server
 * message is toasted whatever the code, and a null parse result toasts the get_info_erro resource.
 * A non-200 reply without a message gives no feedback apart from the loading view being dismissed.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UpdateUserChatInfoDetailObserver implements Observer<JsonPrimitive> {
    final GroupMemberPresenter presenter;
    final String groupId;
    /**
     * Holds the presenter's cansendmsg argument; index and name hold the list position and group
     * name from the same call.
     */
    final boolean enable;
    final int index;
    final String name;

    UpdateUserChatInfoDetailObserver(GroupMemberPresenter presenter, String groupId, boolean enable, int index, String name) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.enable = enable;
        this.index = index;
        this.name = name;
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
            JsonBean<NoBean> jsonBean = new UpdateUserChatInfoDetailParser(this).parse(jsonPrimitive);
            if (null != jsonBean) {
                if (jsonBean.getCode() == 200) {
                    ((GroupMemberContract.View2) this.presenter.mView)
                            .updateUserChatInfoSuccess(groupId, enable, index, name);
                }
                // This runs after the success callback, so a 200 reply that carries a message both
                // updates the view and shows a toast.
                if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                    CommUtils.showToast(this.presenter.mContext, jsonBean.getMsg());
                }
            } else {
                CommUtils.showToast(this.presenter.mContext,
                        MResourceUtils.getString(this.presenter.mContext, "get_info_erro"));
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
