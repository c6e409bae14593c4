/*
 * Sending a code and binding the number both go through ChangePhonePresenter from onClick:
 * random_btn calls loadPairAction with the new number and "mobile", btn calls
 * loadPairActionWithExtra with the user id, number and code. The presenter answers through
 * showPairActionText, which toasts and starts a 60-second countdown on random_btn, and through
 * showPairAction, which returns to MINE_PAGE as the back button does.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PairActionContract;
import com.brarolin.sdk.mvp.presenter.ChangePhonePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 变更手机：给新手机号发验证码，再用验证码把新号码绑定到当前用户。
 */
public class ChangePhoneView extends BaseView implements View.OnClickListener, PairActionContract.View2 {
    private ImageView mTopReturn;
    private TextView mContentTitle, mBtn, mRandomBtn;
    private EditText mPhoneEdit, mRandomEdit;
    private ChangePhonePresenter mPresenter;

    public ChangePhoneView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ChangePhonePresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mPhoneEdit = (EditText) MResourceUtils.getView(mView, "acount_edit");
        mRandomEdit = (EditText) MResourceUtils.getView(mView, "random_edit");
        mRandomBtn = (TextView) MResourceUtils.getView(mView, "random_btn");
        mBtn = (TextView) MResourceUtils.getView(mView, "btn");

        mTopReturn.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("变更手机");
    }

    @Override
    public void onClick(View v) {
        // The CommUtils.isFastClick gate covers all three buttons, back included.
        if (!CommUtils.isFastClick()) {
            return;
        }
        String mobile = mPhoneEdit.getText().toString();
        // Back is checked before the number, so leaving works with an empty field.
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(PageType.MINE_PAGE, true, null, null, 5);
        } else if (TextUtils.isEmpty(mobile)) {
            showToast("请输入新手机号码");
        } else if (v.getId() == mRandomBtn.getId()) {
            // The code request needs only a non-empty number; no format is checked here.
            mPresenter.loadPairAction(mobile, "mobile");
        } else if (v.getId() == mBtn.getId()) {
            String code = mRandomEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else if (TextUtils.isEmpty(CommUtils.getUserId())) {
                showToast("获取用户信息失败，请稍后重试");
            } else {
                mPresenter.loadPairActionWithExtra(CommUtils.getUserId(), mobile, code);
            }
        }
    }

    @Override
    public void showPairAction() {
        PageOperaIm.getInstance().showView(PageType.MINE_PAGE, true, null, null, 5);
    }

    @Override
    public void showPairActionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToast(text);
        }
        // 60000 ms with 1000 ms ticks gives 60 steps on random_btn; it starts even when text is
        // empty, so every reply through this method begins a countdown.
        new CountDownTimerUtils(mContext, mRandomBtn, 60000L, 1000L).start();
    }
}
