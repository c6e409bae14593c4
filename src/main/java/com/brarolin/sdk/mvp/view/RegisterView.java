/*
 * Drives phone registration. The code button asks RegisterPresenter to send a code of type
 * "register", and sendCodeSuccess then starts a 60 second countdown on that button. The submit
 * button runs register(), which checks phone, code, password and the agreement tick in that order
 * and stops with a toast at the first failure. registerSuccess sends the tracking reports and
 * hands the new account to CommUtils.loginNext. The remaining taps go to the login page, the
 * agreement H5 page or the normal register page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LoginContract;
import com.brarolin.sdk.mvp.presenter.RegisterPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.regex.Pattern;

/**
 * 手机号注册：手机号、验证码、密码，需同意《用户注册协议》；另可转到普通（账号）注册。
 */
public class RegisterView extends BaseView implements View.OnClickListener, LoginContract.View2 {
    private ImageView mTopReturn, mOvalImg;
    private TextView mContentTitle, mBtn, mRandomBtn, mXieYiTxt, mNormalRegisterTxt;
    private EditText mPhoneEdit, mRandomEdit, mPsdEdit;
    /**
     * Set by a cast in setPresenter; the code and submit taps call it, so it must be set before
     * the user can tap them.
     */
    private RegisterPresenter mPresenter;

    public RegisterView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mPhoneEdit = (EditText) MResourceUtils.getView(mView, "acount_edit");
        mRandomEdit = (EditText) MResourceUtils.getView(mView, "random_edit");
        mRandomBtn = (TextView) MResourceUtils.getView(mView, "random_btn");
        mPsdEdit = (EditText) MResourceUtils.getView(mView, "psd_edit");
        mOvalImg = (ImageView) MResourceUtils.getView(mView, "oval_img");
        mXieYiTxt = (TextView) MResourceUtils.getView(mView, "xieyi_txt");
        mBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mNormalRegisterTxt = (TextView) MResourceUtils.getView(mView, "register_txt");

        mTopReturn.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mOvalImg.setOnClickListener(this);
        mXieYiTxt.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mNormalRegisterTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("手机注册");
    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when CommUtils.isFastClick() returns true; otherwise it is dropped
        // before any branch runs.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(PageType.ACCOUNT_LOGIN_FLOAT, true, null, null, 5);
        } else if (v.getId() == mRandomBtn.getId()) {
            // Only emptiness is checked before requesting a code; for example, "123" is still
            // passed on.
            String phone = mPhoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
                return;
            }
            mPresenter.sendCode(phone, "register");
        } else if (v.getId() == mBtn.getId()) {
            register();
        } else if (v.getId() == mOvalImg.getId()) {
            // 协议勾选状态记在 contentDescription 里："yes" / "no"
            if ("no".equals(mOvalImg.getContentDescription().toString())) {
                mOvalImg.setContentDescription("yes");
                mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            } else {
                mOvalImg.setContentDescription("no");
                mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            }
        } else if (v.getId() == mXieYiTxt.getId()) {
            // para1 carries the agreement URL and para2 the page title for the H5 page.
            FloatBean bean = new FloatBean();
            bean.setPara1(AgreementUrls.userRegisterUrl);
            bean.setPara2("用户注册协议");
            PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, bean, null, 4);
        } else if (v.getId() == mNormalRegisterTxt.getId()) {
            PageOperaIm.getInstance().showView(PageType.NORMAL_REGISTER_FLOAT, false, null, null, 4);
        }
    }

    private void register() {
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        String code = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String psd = mPsdEdit.getText().toString();
        if (psd.length() < 6 || psd.length() > 16 || Pattern.compile("[\u4e00-\u9fa5]").matcher(psd).find()) {
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }
        // Checked last, so problems with the input are reported before the missing agreement tick.
        if ("no".equals(mOvalImg.getContentDescription().toString())) {
            showToast("您还未同意《用户注册协议》");
            return;
        }
        mPresenter.register(phone, code, psd);
    }

    @Override
    public void sendCodeSuccess() {
        // Runs 60000 ms in 1000 ms steps on mRandomBtn; a fresh timer is created for each
        // successful send.
        new CountDownTimerUtils(mContext, mRandomBtn, 60000L, 1000L).start();
    }

    @Override
    public void registerSuccess(UserLoginBean userLoginBean, String phone, String password) {
        // The tracking reports run first, and then loginNext continues with the phone and password
        // returned by the presenter.
        UMUtils.registerMaiDian(mContext, phone, CommUtils.getDeviceId(), CommUtils.getChannelId());
        EventReporter.report(mContext, EventReporter.EVENT_REGISTER, "");
        ThirdSdkReport.dyRegisterReport("手机号注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("手机号注册");
        ThirdSdkReport.baiduRegister();
        CommUtils.loginNext(mContext, userLoginBean, phone, password);
    }
}
