/*
 * Lets a logged-in user change their login password with an SMS code sent to the bound phone.
 * initView binds the widgets and routes clicks to onClick. onClick sends either a code request or
 * a submit through the ChangePsdPresenter passed in by setPresenter, so that presenter must be set
 * before any click reaches it. The presenter answers through showPairStatusEmpty, which starts a
 * countdown on the code button, and showPairStatus, which returns to the first page. The phone
 * number shown and used comes from the shared GlobalConfig.userLogin.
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
import com.brarolin.sdk.mvp.contract.PairStatusContract;
import com.brarolin.sdk.mvp.presenter.ChangePsdPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 修改登录密码 view
 */
public class ChangePwdView extends BaseView implements View.OnClickListener, PairStatusContract.View2 {

    private ChangePsdPresenter pwdPresenter;
    private ImageView returnButton;
    private TextView titleView;
    private TextView phoneText;
    private TextView confirmButton;
    private TextView randomButton;
    private EditText codeEdit;
    private EditText newPsdEdit;
    private EditText newPsdAgainEdit;

    public ChangePwdView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        returnButton = (ImageView) MResourceUtils.getView(mView,"top_return");
        titleView = (TextView) MResourceUtils.getView(mView,"view_title");
        phoneText = (TextView) MResourceUtils.getView(mView,"phone_txt");
        confirmButton = (TextView) MResourceUtils.getView(mView,"btn");
        randomButton = (TextView) MResourceUtils.getView(mView,"random_btn");
        codeEdit = (EditText) MResourceUtils.getView(mView,"random_edit");
        newPsdEdit = (EditText) MResourceUtils.getView(mView,"new_psd");
        newPsdAgainEdit = (EditText) MResourceUtils.getView(mView,"new_psd_again");

        returnButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("登录密码");
        // The label is set only when a login with a non-empty mobile exists; otherwise the text
        // from the layout stays.
        if(GlobalConfig.userLogin != null && !TextUtils.isEmpty(GlobalConfig.userLogin.getMobile())) phoneText.setText("绑定手机号：" + CommUtils.operatePhone(GlobalConfig.userLogin.getMobile()));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        pwdPresenter = (ChangePsdPresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        // A click goes on only when CommUtils.isFastClick() returns true, so all three buttons
        // share this gate.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if(v.getId() == returnButton.getId()){
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null,5);
        }else if(v.getId() == confirmButton.getId()){
            submit();
        }else if(v.getId() == randomButton.getId()){
            sendPhoneCode();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: code, new password,
     * repeat, equality, then length. For example, "abc12" typed twice passes the equality test and
     * then fails the 6 to 18 check, since its length is 5.
     */
    private void submit(){
        String msg = null;
        String code = codeEdit.getText().toString();
        if(TextUtils.isEmpty(code)){
            msg = "请输入验证码";
        }else {
            String newPsd = newPsdEdit.getText().toString();
            if(TextUtils.isEmpty(newPsd)) {
                msg = "请输入6~18位新密码";
            }else {
                String newPsdAgain = newPsdAgainEdit.getText().toString();
                if(TextUtils.isEmpty(newPsdAgain)) {
                    msg = "请再次输入新密码";
                }else {
                    if(!newPsd.equals(newPsdAgain)){
                        msg = "两次新密码不一致，请修改后提交";
                    }else {
                        // Only newPsd is measured, because at this point it already equals the
                        // repeat.
                        if(newPsd.length() < 6 || newPsd.length() > 18) {
                            msg = "登录密码长度需在6-18位之间";
                        }else {
                            if(TextUtils.isEmpty(CommUtils.getUserId())) {
                                showToast("获取用户信息失败，请稍后重试");
                            }else {
                                pwdPresenter.loadPairStatusWithExtra(CommUtils.getUserId(), code, newPsd);
                            }
                            // Returning here skips the final toast, because msg is still null on
                            // this path whether the request was sent or the user-id toast was
                            // shown.
                            return;
                        }
                    }
                }
            }
        }
        showToast(msg);
    }

    /**
     * The code request uses the mobile from GlobalConfig.userLogin, not any typed number, with
     * "change" as the second argument.
     */
    private void sendPhoneCode() {
        if(GlobalConfig.userLogin != null && !TextUtils.isEmpty(GlobalConfig.userLogin.getMobile())) {
            pwdPresenter.loadPairStatus(GlobalConfig.userLogin.getMobile(), "change");
        }else {
            showToast("获取绑定手机号失败，请稍后重试");
        }
    }

    @Override
    public void showPairStatus() {
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null,5);
    }

    @Override
    public void showPairStatusEmpty() {
        // Each callback creates and starts a new timer on randomButton, with 60000L and 1000L as
        // its length and step.
        new CountDownTimerUtils(mContext, randomButton, 60000L, 1000L).start();
    }
}
