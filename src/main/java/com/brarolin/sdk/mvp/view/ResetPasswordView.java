/*
 * A password-reset form shown after phone verification. It receives a verification string and a
 * phone number from its creator. submitNewPassword checks the form locally and then passes the
 * verification string and the new password to the AccountPresenter. The presenter reports back
 * through showSingleString, which opens the account-login float page. initView must bind the
 * widgets before initData fills in the title and phone.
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
import com.brarolin.sdk.mvp.contract.SingleStringActionContract;
import com.brarolin.sdk.mvp.presenter.AccountPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class ResetPasswordView extends BaseView implements View.OnClickListener, SingleStringActionContract.View2 {

    private ImageView topReturnView;
    private TextView titleView;

    private TextView confirmButton;

    private TextView phoneView;
    private EditText newPasswordView;
    private EditText confirmPasswordView;

    private AccountPresenter presenter;

    /**
     * Opaque token from the previous step. It is forwarded unchanged as the first argument to the
     * presenter.
     */
    private String verifyInfo = null;

    private String phone = null;

    public ResetPasswordView(Context context, String verifyInfoStr, String phoneStr) {
        super(context);
        this.verifyInfo = verifyInfoStr;
        this.phone = phoneStr;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter other than an AccountPresenter throws ClassCastException here.
        this.presenter = (AccountPresenter) presenter;
    }

    /**
     * The checks run in order and stop at the first failure, so the user only sees one toast at a
     * time.
     */
    private void submitNewPassword() {

        // 验证信息为空
        if (TextUtils.isEmpty(verifyInfo)) {
            showToast("获取验证信息失败，请返回重试");
            return;
        }

        // 手机号码为空
        if (TextUtils.isEmpty(phoneView.getText().toString())) {
            // The check reads the displayed phone text, not the phone field. An empty phone passed
            // to the constructor leaves the view as the layout defined it.
            showToast("获取手机号码失败，请返回重试");
            return;
        }

        String str1 = newPasswordView.getText().toString();

        // 新密码为空
        if (TextUtils.isEmpty(str1)) {
            showToast("请输入新密码");
            return;
        }

        String str2 = confirmPasswordView.getText().toString();

        // 确认密码为空
        if (TextUtils.isEmpty(str2)) {
            showToast("请再次输入新密码");
            return;
        }

        // 两次输入不一致
        if (!str1.equals(str2)) {
            // Only when both entries match exactly, for example "abc1" and "abc1", does the code
            // go on to the presenter call.
            showToast("两次密码不一致，请重新输入");
            return;
        }

        // 提交
        presenter.loadSingleString(verifyInfo, str1);
    }

    // 跳转到账号登录页
    @Override
    public void showSingleString() {
        // Called through the SingleStringActionContract.View2 contract. It switches the float
        // window to the account-login page.
        PageOperaIm.getInstance().showView(PageType.ACCOUNT_LOGIN_FLOAT, false, null, null, 1);
    }

    @Override
    public void initData() {
        // title
        titleView.setText("手机找回密码");

        // A null or empty phone leaves phoneView as it is.
        if (null != phone && !TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
    }

    @Override
    public void initView() {
        topReturnView = (ImageView) MResourceUtils.getView(mView, "top_return");
        titleView = (TextView) MResourceUtils.getView(mView, "view_title");


        confirmButton = (TextView) MResourceUtils.getView(mView, "btn");


        phoneView = (TextView) MResourceUtils.getView(mView, "phone_edit");

        newPasswordView = (EditText) MResourceUtils.getView(mView, "new_psd");
        confirmPasswordView = (EditText) MResourceUtils.getView(mView, "new_psd_again");

        confirmButton.setOnClickListener(this);

        topReturnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When CommUtils.isFastClick() returns false, the click is dropped before any button is
        // handled.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == confirmButton.getId()) {
            submitNewPassword();
        } else if (view.getId() == topReturnView.getId()) {
            // The top return button goes back to the mine page instead of submitting.
            PageOperaIm.getInstance().showView(PageType.MINE_PAGE, true, null, null, 5);
        }
    }
}
