/*
 * Collects and checks a new password for a phone number given to the constructor, then sends it
 * with the constructor's user id to a LoginPresenter2. initView only finds views; initData sets
 * the title, the masked phone label and the click listeners, so it must run after initView. A
 * successful result arrives through loginSuccess, which reports a phone registration to several
 * tracking helpers and then continues the login with CommUtils.loginNext.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.UserLoginContract;
import com.brarolin.sdk.mvp.presenter.LoginPresenter2;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.regex.Pattern;

public class SetPasswordView extends BaseView implements View.OnClickListener, UserLoginContract.UserLoginView {
    private ImageView topReturnView, agreeCheck;
    private EditText passwordEdit, confirmPasswordEdit;
    private TextView confirmBtn,phoneLabel,titleView;
    private LoginPresenter2 setPasswordPresenter;
    private String phone;
    private String userId;

    public SetPasswordView(Context context, String phone, String userId) {
        super(context);
        this.userId = userId;
        this.phone = phone;
    }

    @Override
    public void initData() {
        topReturnView.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        titleView.setText("设置密码");
        // The phone is shown after passing through CommUtils.operatePhone, not as entered.
        this.phoneLabel.setText("手机号："+ CommUtils.operatePhone(phone));
    }

    @Override
    public void initView() {
        titleView = MResourceUtils.getView(mView,"view_title");
        this.phoneLabel = MResourceUtils.getView(this.mView, "title_1");
        topReturnView = MResourceUtils.getView(mView, "top_return");
        agreeCheck = MResourceUtils.getView(mView, "oval_img");
        confirmBtn = MResourceUtils.getView(mView, "btn");
        passwordEdit = MResourceUtils.getView(mView, "psd_edit");
        confirmPasswordEdit = MResourceUtils.getView(mView, "psd_edit_sure");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == topReturnView.getId()) {
            // The back arrow uses backOperate with the first page rather than showView.
            PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        } else if (v.getId() == agreeCheck.getId()) {
            toggleAgreement();
        } else if (v.getId() == confirmBtn.getId()) {
            submitPassword();
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {
        setPasswordPresenter = (LoginPresenter2) p;
    }

    @Override
    public void loginSuccess(UserLoginBean userLoginBean) {
        //打点
        UMUtils.registerMaiDian(mContext, phone, CommUtils.getDeviceId(), CommUtils.getChannelId());
        EventReporter.report(mContext, EventReporter.EVENT_REGISTER, "");
        ThirdSdkReport.dyRegisterReport("手机号注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("手机号注册");
        ThirdSdkReport.baiduRegister();
        // The reports all run before CommUtils.loginNext, which gets the returned bean and the
        // phone.
        CommUtils.loginNext(mContext, userLoginBean,phone,"");
    }

    //勾选用户协议
    private void toggleAgreement(){
        // The agreement state lives only in the image's content description as "yes" or "no"; any
        // other value leaves the check unchanged.
        String tag = agreeCheck.getContentDescription().toString();
        if(tag.equals("no")){
            agreeCheck.setContentDescription("yes");
            agreeCheck.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
        }else if(tag.equals("yes")){
            agreeCheck.setContentDescription("no");
            agreeCheck.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
        }
    }

    //提交密码
    private void submitPassword(){
        String password = passwordEdit.getText().toString();
        if(TextUtils.isEmpty(password)){
            showToast("请输入密码");
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString();
        if(TextUtils.isEmpty(confirmPassword)){
            showToast("请输入确认密码");
            return;
        }

        // Matches one character in U+4E00 to U+9FA5, the common CJK ideograph range.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");//不能带有中文字符
        // Length must be 6 to 16 inclusive: "abc12" (5) and any 17-character string fail, "abc123"
        // passes unless it holds a CJK character. Only the first field is measured; the equality
        // check below covers the second.
        if(password.length()<6 || password.length()>16 || p.matcher(password).find()){
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }

        if(!password.equals(confirmPassword)){
            showToast("两次密码输入不一致");
            return;
        }

        // Agreement is checked last, so an invalid password is reported before a missing
        // agreement.
        if(agreeCheck.getContentDescription().toString().equals("no")){
            showToast("您还未同意《用户注册协议》");
            return;
        }

        // Sends the user id from the constructor, not the phone, together with the password.
        setPasswordPresenter.login(userId,password);
    }
}
