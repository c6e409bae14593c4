/*
 * Turns the delete-group reply into updates for the group-manage view. A 200 code calls
 * deleteGroupSuccess. A non-200 code with an empty message shows a fixed fallback toast, and any
 * non-empty server message is toasted whatever the code. A null parse result toasts the
 * get_info_erro resource. Failures reach the view only as toasts, and either terminal event
 * dismisses the loading view.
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

class DeleteGroupObserver implements Observer<JsonPrimitive> {
    final UserActionPresenter presenter;

    DeleteGroupObserver(UserActionPresenter presenter) {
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
            JsonBean<NoBean> jsonBean = new DeleteGroupParser(this).parse(jsonPrimitive);
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    ((GroupManageContract.View2) presenter.mView).deleteGroupSuccess();
                } else {
                    // This fallback and the server-message toast below exclude each other, so a
                    // failed delete shows exactly one toast.
                    if (TextUtils.isEmpty(jsonBean.getMsg())) {
                        ((GroupManageContract.View2) presenter.mView).showToast("解散群聊失败，请联系客服处理");
                    }
                }
                if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                    ((GroupManageContract.View2) presenter.mView).showToast(jsonBean.getMsg());
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            // Exceptions are swallowed here, so parsing problems do not trigger onError.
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
