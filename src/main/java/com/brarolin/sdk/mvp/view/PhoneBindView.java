/*
 * Runs the bind-mobile form: the user enters a number, requests an SMS code, enters it and
 * submits. Both requests go to a PhoneBindPresenter given through setPresenter; results come back
 * through onVerifySuccess, which starts a countdown on the send-code button, and onUpdateSuccess,
 * which returns to the mine page. Clicks are acted on only when CommUtils.isFastClick returns
 * true.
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
import com.brarolin.sdk.mvp.contract.AccountSecurityContract;
import com.brarolin.sdk.mvp.presenter.PhoneBindPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class PhoneBindView extends BaseView implements View.OnClickListener, AccountSecurityContract.AccountSecurityView {
    private ImageView topReturnView;
    private TextView titleView,confirmBtn,sendCodeBtn;
    private EditText mobileEdit,codeEdit;
    private PhoneBindPresenter phoneBindPresenter;
    private String account;

    public PhoneBindView(Context context,String account) {
        super(context);
        this.account = account;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView,"top_return");
        titleView = MResourceUtils.getView(mView,"view_title");
        // The mobile number is read from the view named acount_edit and the SMS code from
        // random_edit.
        mobileEdit = MResourceUtils.getView(mView,"acount_edit");
        codeEdit = MResourceUtils.getView(mView,"random_edit");
        confirmBtn = MResourceUtils.getView(mView,"btn");
        sendCodeBtn = MResourceUtils.getView(mView,"random_btn");

        topReturnView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);

        titleView.setText("手机绑定");
    }

    @Override
    public void onClick(View v) {
        if(CommUtils.isFastClick()){
            if(v.getId() == topReturnView.getId()){
                PageOperaIm.getInstance().showView(PageType.MINE_PAGE,true,null,null,5);
            }else if(v.getId() == sendCodeBtn.getId()){
                sendSmsCode();
            }else if(v.getId() == confirmBtn.getId()){
                submitBind();
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {
        phoneBindPresenter = (PhoneBindPresenter) p;
    }

    @Override
    public void onVerifySuccess() {
        // A one-minute countdown (60000 ms) with a tick every 1000 ms, driven on sendCodeBtn.
        new CountDownTimerUtils(mContext,sendCodeBtn,60000L,1000L).start();
    }

    @Override
    public void onUpdateSuccess() {
        PageOperaIm.getInstance().showView(PageType.MINE_PAGE,true,null,null,5);
    }

    //获取验证码
    private void sendSmsCode(){
        String mobile = mobileEdit.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            showToast("请输入手机号码");
            return;
        }

        // Only emptiness is checked here before the number goes to the presenter's verify with the
        // literal type "mobile".
        phoneBindPresenter.verify(mobile,"mobile");
    }

    //绑定手机号
    private void submitBind(){
        // Checks run in order mobile, code, user id; the first empty one shows its toast and
        // stops, so with both number and code empty only the number prompt appears.
        String mobile = mobileEdit.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            showToast("请输入手机号码");
            return;
        }

        String code = codeEdit.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }

        // CommUtils.getUserId is read twice, once for the empty check and once for the request.
        if(TextUtils.isEmpty(CommUtils.getUserId())){
            showToast("获取用户信息失败，请稍后重试");
            return;
        }
        phoneBindPresenter.updateAccount(CommUtils.getUserId(),mobile,code);
    }
}
