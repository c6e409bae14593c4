/*
 * A click on sure_txt keeps the typed text in mMessage and asks the presenter to record an apply
 * for mGroupId and the current user. When the presenter reports success through
 * updateUserChatInfoSuccess, the view calls the Tencent IM joinGroup with that group and the saved
 * text. IM results are posted through MainHandler before toasting or leaving the page, and on
 * success the chat part fragment goes back.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.UpdateChatInfoContract;
import com.brarolin.sdk.mvp.presenter.ApplyJoinPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 申请加入: the server records the application ("apply") for groupId, refusing a member who was
 * put out of the group, then the apply message goes to the group's owner through IM.
 */
public class ApplyJoinView extends BaseView implements UpdateChatInfoContract.View2 {

    private ImageView mTopReturnImg;
    private EditText mContentEdit;
    private TextView mSureTxt;
    private ApplyJoinPresenter mPresenter;
    /**
     * Set once by the constructor; an empty id stops apply before any request.
     */
    String mGroupId;
    /**
     * Holds the text between apply and the presenter's success callback, since the IM call happens
     * only then.
     */
    private String mMessage;

    public ApplyJoinView(Context context, String groupId) {
        super(context);
        this.mGroupId = groupId;
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentEdit = (EditText) MResourceUtils.getView(mView, "content_txt");
        mSureTxt = (TextView) MResourceUtils.getView(mView, "sure_txt");
    }

    @Override
    public void initData() {
        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go through only when CommUtils.isFastClick returns true.
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().goBack();
                }
            }
        });
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    apply(mContentEdit.getText().toString());
                }
            }
        });
    }

    final void apply(String message) {
        if (TextUtils.isEmpty(mGroupId)) {
            showToast("获取群信息失败，请稍后重试");
            return;
        }
        // The message must be stored before the presenter call, because the success callback reads
        // it from this field.
        mMessage = message;
        mPresenter.updateChatInfo(mGroupId, CommUtils.getUserId(), "apply");
    }

    @Override
    public void updateUserChatInfoSuccess(String groupId, String type) {
        // Uses the fields mGroupId and mMessage, not its groupId and type arguments.
        V2TIMManager.getInstance().joinGroup(mGroupId, mMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                MainHandler.getInstance().post(() -> {
                    showToast("申请已发送，请耐心等待群主同意");
                    FirstFragment.getChatPartFragment().goBack();
                });
            }

            @Override
            public void onError(int code, String desc) {
                // An empty desc shows the numeric code instead; for example code 123 becomes the
                // text "123".
                MainHandler.getInstance().post(() -> showToast(TextUtils.isEmpty(desc) ? code + "" : desc));
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ApplyJoinPresenter) presenter;
    }
}
