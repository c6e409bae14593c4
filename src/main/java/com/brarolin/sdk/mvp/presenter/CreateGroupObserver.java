/*
 * Handles the create-group response for one request: parses it via CreateGroupParser into
 * JsonBean<GroupCreateBean> and, on code 200, passes the new group id together with the group name
 * captured at subscribe time to createGroupSuccess. Other codes toast the server message if any, a
 * null parse toasts get_info_erro, and onError or onComplete dismisses the loading view.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GroupCreateBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Use 创建群结果回调
 */
class CreateGroupObserver implements Observer {

    final CreateGroupPresenter presenter;
    /**
     * Kept from the call that started the request, since the view receives this name alongside the
     * id returned by the server.
     */
    private final String groupName;

    CreateGroupObserver(CreateGroupPresenter presenter ,String groupName) {
        this.presenter = presenter;
        this.groupName = groupName;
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
        ((GroupCreateContract.View2)presenter.mView).dismissLoadingView();
    }

    @Override
    public void onComplete() {
        ((GroupCreateContract.View2)presenter.mView).dismissLoadingView();
    }

    public void handleResult(JsonPrimitive element) {
        try {
            CreateGroupParser parser = new CreateGroupParser(this);
            JsonBean<GroupCreateBean> bean = parser.parse(element);
            if (bean != null) {
                // Only code 200 reaches createGroupSuccess; any other code with an empty message
                // shows nothing, and any exception thrown while parsing or updating the view is
                // printed by the catch and otherwise ignored.
                if (bean.getCode() == 200) {
                    ((GroupCreateContract.View2)presenter.mView).createGroupSuccess(bean.getData().getGroupId(),groupName);
                } else if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            }else{
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
