/*
 * A registration screen that collects an account and a password typed twice, checks them on the
 * device and passes account and password to the presenter's register. While the account field
 * changes, each non-empty value goes to the presenter's checkAccount, which answers through
 * checkOk or checkFail to switch the status icon and error text. Whether the agreement is accepted
 * is stored as the string "yes" or "no" in the oval image's content description, not in a field.
 * The presenter given to setPresenter must be set before the user types or taps, since both the
 * text watcher and register call it.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NormalRegisterContract;
import com.brarolin.sdk.mvp.presenter.NormalRegisterPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.shell.EmulatorChecker;

import java.util.regex.Pattern;

public class NormalRegisterView extends BaseView implements View.OnClickListener, NormalRegisterContract.NormalRegisterView2 {

    private EditText mPsdTxt, mPsdAginTxt, mAccountTxt;
    private TextView mBtn, mXieYiTxt, mContentTitle;
    private ImageView mOvalImg, mTopReturn;
    ImageView mErroImg;
    TextView mErroTxt;

    NormalRegisterPresenter mPresenter;

    public NormalRegisterView(Context context) {
        super(context);
    }

    /**
     * Uses the views that initView looks up, so it depends on initView having already run;
     * otherwise these calls hit null fields.
     */
    @Override
    public void initData() {
        mTopReturn.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mXieYiTxt.setOnClickListener(this);
        mOvalImg.setOnClickListener(this);
        mContentTitle.setText("普通注册");
    }

    @Override
    public void initView() {

        mOvalImg = (ImageView) MResourceUtils.getView(mView,"oval_img");
        mTopReturn = (ImageView) MResourceUtils.getView(mView,"top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView,"view_title");
        mBtn = (TextView) MResourceUtils.getView(mView,"btn");
        mXieYiTxt = (TextView) MResourceUtils.getView(mView,"xieyi_txt");
        mAccountTxt = (EditText) MResourceUtils.getView(mView,"account_edit");
        mPsdTxt = (EditText) MResourceUtils.getView(mView,"psd_edit");
        mPsdAginTxt = (EditText) MResourceUtils.getView(mView,"psd_edit_2");
        mErroImg = (ImageView) MResourceUtils.getView(mView,"erro_img");
        mErroTxt = (TextView) MResourceUtils.getView(mView,"erro_txt");

        mAccountTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied account field hides both error widgets instead of asking the
                // presenter, so a stale success or error mark does not stay visible.
                if (TextUtils.isEmpty(editable.toString())){
                    mErroImg.setVisibility(View.GONE);
                    mErroTxt.setVisibility(View.GONE);
                }else {
                    mPresenter.checkAccount(editable.toString());
                }
            }
        });

    }

    @Override
    public void checkFail(String erroStr) {
        // The error icon is always shown, but the text row appears only for a non-empty message; a
        // null or empty message leaves just the icon.
        mErroImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_erro_input"));
        mErroImg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(erroStr)){
            mErroTxt.setVisibility(View.VISIBLE);
            mErroTxt.setText(erroStr);
        }else {
            mErroTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkOk() {
        // Success shows only the icon and hides any earlier error text.
        mErroImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_success_input"));
        mErroImg.setVisibility(View.VISIBLE);
        mErroTxt.setVisibility(View.GONE);
    }


    @Override
    public void setPresenter(BasePresenter presenter) {

        // The cast throws ClassCastException if any other presenter type is passed.
        mPresenter = (NormalRegisterPresenter) presenter;

    }


    @Override
    public void onClick(View v) {

        // The click is dropped whenever CommUtils.isFastClick() returns false, before any button
        // is identified.
        if (!CommUtils.isFastClick()){
            return;
        }

        if(v.getId() == mTopReturn.getId()){//返回
            PageOperaIm.getInstance().showView(PageType.REGISTER_FLOAT, true, null,null,5);

        }else if (v.getId() == mBtn.getId()){
            register();
        }else if(v.getId() == mOvalImg.getId()){ //圆圈点击，选中
            ovalChange();
        }else if (v.getId() == mXieYiTxt.getId()){//协议点击
            FloatBean bean = new FloatBean();
            bean.setPara1(AgreementUrls.userRegisterUrl);
            bean.setPara2("用户注册协议");
            PageOperaIm.getInstance().showView(PageType.H5_PAGE,false,bean,null,4);
        }
    }

    private void ovalChange(){
        // Only the exact strings "no" and "yes" are toggled; any other description leaves the
        // image and state unchanged.
        String tag = mOvalImg.getContentDescription().toString();
        if(tag.equals("no")){
            mOvalImg.setContentDescription("yes");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
        }else if(tag.equals("yes")){
            mOvalImg.setContentDescription("no");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown:
     * emulator, empty fields, account format, password format, matching passwords, then agreement.
     */
    private void register(){
        // 判断是不是模拟器注册
        boolean isEmulator = EmulatorChecker.getInstance().isEmulator(mContext,null);
        if(isEmulator){
            showToast("模拟器无法注册，请使用手机注册！");
            return;
        }

        String account = mAccountTxt.getText().toString();
        String psd  = mPsdTxt.getText().toString();
        String psdTwo  = mPsdAginTxt.getText().toString();

        // Matches any single character from U+4E00 to U+9FA5; find() rejects the input if such a
        // character appears anywhere in it.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

        if(TextUtils.isEmpty(account)){
            showToast("请输入账号");
            return;
        }

        if(TextUtils.isEmpty(psd)){
            showToast("请输入密码");
            return;
        }

        if(TextUtils.isEmpty(psdTwo)){
            showToast("请输入确认密码");
            return;
        }

        // Length is counted in chars: "abc12" (5) is rejected, "user1234" (8) passes, and
        // "用户abcdef" (8) is rejected by the pattern.
        if(account.length()<  6|| account.length() > 12 || p.matcher(account).find()){
            showToast("账号只能由6到12位英文或数字组成");
            return;
        }

        if(psd.length()< 6 || psd.length()>16 || p.matcher(psd).find()){
            showToast("密码只能由6到16位英文或数字组成");
            return;
        }

        // The case-sensitive comparison runs only after the first password has already passed the
        // format check.
        if(!psd.equals(psdTwo)){
            showToast("两次密码不一致");
            return;
        }

        String  str = mOvalImg.getContentDescription().toString();
        // Only "no" blocks registration, so any other description value counts as accepted.
        if(str.equals("no")){
            showToast("您还未同意《用户注册协议》");
            return;
        }

        mPresenter.register(account,psd);

    }

    // 注册成功
    @Override
    public void normalRegisterSuccess(UserLoginBean model,String account,String password) {

        // After the success toast come the analytics and third-party reports, and only then the
        // login step.
        showToast("注册成功");

        UMUtils.registerMaiDian(mContext,account,CommUtils.getDeviceId(),CommUtils.getChannelId());


        EventReporter.report(mContext,EventReporter.EVENT_REGISTER,"");

        // 抖音sdk上报注册
        ThirdSdkReport.dyRegisterReport("普通注册");
        // 快手
        ThirdSdkReport.ksRegister();
        // 阿里
        ThirdSdkReport.aliRegister("普通注册");
        //百度
        ThirdSdkReport.baiduRegister();

        // Login continues with the server's model plus the same raw account and password that were
        // submitted.
        CommUtils.loginNext(mContext,model,account,password);
    }

}
