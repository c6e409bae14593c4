/*
 * Runs the first step of password recovery by phone: the user types a number, requests an SMS
 * code, then submits number and code through the FindPsdOnePresenter from setPresenter. The
 * presenter reports back through showDualAction, which starts the resend countdown, and
 * showDualActionResult, which opens the FIND_PSD_TWO page. The back button returns to the account
 * login page instead.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.DualActionContract;
import com.brarolin.sdk.mvp.presenter.FindPsdOnePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 通过手机找回密码 view
 */
public class FindPwdByPhoneView extends BaseView implements View.OnClickListener, DualActionContract.View2 {

    private FindPsdOnePresenter findPwdPresenter;
    private ImageView returnButton;
    private TextView titleView;
    private TextView randomButton, confirmButton;
    /**
     * phoneEdit is bound to the acount_edit view and codeEdit to psd_edit, so the layout ids
     * differ from the roles of the fields.
     */
    private EditText phoneEdit;
    private EditText codeEdit;

    public FindPwdByPhoneView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        confirmButton = (TextView) MResourceUtils.getView(mView,"btn");
        returnButton = (ImageView) MResourceUtils.getView(mView,"top_return");
        titleView = (TextView) MResourceUtils.getView(mView,"view_title");
        randomButton = (TextView) MResourceUtils.getView(mView,"random_btn");
        phoneEdit = (EditText) MResourceUtils.getView(mView,"acount_edit");
        codeEdit = (EditText) MResourceUtils.getView(mView,"psd_edit");

        confirmButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("手机找回密码");
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        findPwdPresenter = (FindPsdOnePresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when CommUtils.isFastClick() returns true; otherwise it is
        // dropped for every button.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if(v.getId() == confirmButton.getId()){
            submit();
        }else if(v.getId() == returnButton.getId()){
            PageOperaIm.getInstance().showView(PageType.ACCOUNT_LOGIN_FLOAT, true, null, null, 5);
        }else if(v.getId() == randomButton.getId()){
            requestCode();
        }
    }

    /**
     * Only an empty phone field is rejected here; any other text, including a malformed number,
     * goes to the presenter with "change".
     */
    private void requestCode() {
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号码");
        }else {
            findPwdPresenter.loadDualActionAlt(phone, "change");
        }
    }

    /**
     * The phone is checked before the code, so with both fields empty only the phone toast
     * appears, and nothing is sent until both are non-empty.
     */
    private void submit(){
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        }else {
            String code = codeEdit.getText().toString();
            if(TextUtils.isEmpty(code)){
                showToast("请输入验证码");
            }else {
                findPwdPresenter.loadDualAction(phone, code);
            }
        }
    }

    @Override
    public void showDualAction() {
        // Each callback creates a new countdown on randomButton, with 60000L and 1000L as its
        // length and step.
        new CountDownTimerUtils(mContext, randomButton, 60000L, 1000L).start();
    }

    @Override
    public void showDualActionResult(String changeToken, String phone) {
        // Presenter callback. It passes the change token as para1 and the phone as para2 to FIND_PSD_TWO.
        FloatBean floatBean = new FloatBean();
        floatBean.setPara1(changeToken);
        floatBean.setPara2(phone);
        PageOperaIm.getInstance().showView(PageType.FIND_PSD_TWO, false, floatBean, null,1);
    }
}
