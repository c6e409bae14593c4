/*
 * Shows an invitation title built from a user id and forwards the choice from sure_txt or
 * cancel_txt to sure or cancle on the callback from setCallback.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.fragment.AudienceOperateFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * Asks a user whether to take the seat the anchor offers; the user is named in the title.
 */
public class AudienceOperateView extends BaseView {

    /**
     * Null until initView runs, which is why setUserId checks it.
     */
    private TextView mNameTxt;
    private TextView mSureTxt;
    private TextView mCancelTxt;
    /**
     * Read on each click, so setting it later still works; null leaves the buttons inert.
     */
    AudienceOperateFragment.OperateCallback mCallback;

    public AudienceOperateView(Context context) {
        super(context);
    }

    public void setCallback(AudienceOperateFragment.OperateCallback callback) {
        mCallback = callback;
    }

    /**
     * Before initView the id is not shown.
     */
    public void setUserId(String userId) {
        if (mNameTxt != null) {
            // A null id leaves a blank where the name goes, giving "主播邀请  上麦" with two spaces.
            mNameTxt.setText("主播邀请 " + (userId == null ? "" : userId) + " 上麦");
        }
    }

    @Override
    public void initView() {
        mNameTxt = (TextView) MResourceUtils.getView(mView, "name_txt");
        mSureTxt = (TextView) MResourceUtils.getView(mView, "sure_txt");
        mCancelTxt = (TextView) MResourceUtils.getView(mView, "cancel_txt");
    }

    @Override
    public void initData() {
        // Both listeners are attached in initData, so initView must already have found the
        // buttons.
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.sure();
            }
        });
        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.cancle();
            }
        });
    }

    /**
     * No presenter is needed; results leave through mCallback only.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
