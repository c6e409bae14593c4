/*
 * Drives an account settings page of seven tappable views: a back arrow, a change-password entry,
 * four links to agreement web pages, and a logout entry. initView finds the views by resource name
 * and makes this class their one click listener; initData then reads the change-password view, so
 * initView must run first. onClick compares the clicked view's id with each stored view to choose
 * an action. Changing the password needs a bound mobile number; without one a reusable prompt
 * dialog is shown, and BindPhoneDialogListener handles its buttons.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.api.AgreementUrls;

public class AccountCenterView extends BaseView implements View.OnClickListener{
    private ImageView topReturnView;
    private TextView changePwdBtn,shareListBtn,childPrivacyBtn,userPrivacyBtn,registerAgreementBtn,logoutBtn;
    /**
     * Package-visible so BindPhoneDialogListener can dismiss it; created on first need and then
     * reused.
     */
    NormalDialog bindDialog;

    public AccountCenterView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // The change-password entry is shown for any nonzero setting value and removed from layout
        // (GONE) when it is 0.
        changePwdBtn.setVisibility(GlobalConfig.openSetting.getChangePassword()!=0?View.VISIBLE:View.GONE);
    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView,"top_return");
        changePwdBtn = MResourceUtils.getView(mView,"part_0");
        shareListBtn = MResourceUtils.getView(mView,"part_1");
        childPrivacyBtn = MResourceUtils.getView(mView,"part_2");
        userPrivacyBtn = MResourceUtils.getView(mView,"part_3");
        registerAgreementBtn = MResourceUtils.getView(mView,"part_4");
        logoutBtn = MResourceUtils.getView(mView,"part_5");

        topReturnView.setOnClickListener(this);
        changePwdBtn.setOnClickListener(this);
        shareListBtn.setOnClickListener(this);
        childPrivacyBtn.setOnClickListener(this);
        userPrivacyBtn.setOnClickListener(this);
        registerAgreementBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == topReturnView.getId()){
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE,true,null,null,5);
        }else if(v.getId() == changePwdBtn.getId()){
            // A missing login and a login with a null or empty mobile are treated alike: the bind
            // prompt appears instead of the password page.
            if(GlobalConfig.userLogin ==null || TextUtils.isEmpty(GlobalConfig.userLogin.getMobile())){//弹窗提示绑定手机号
                showBindPhoneDialog();
            }else {
                PageOperaIm.getInstance().showView(PageType.CHANGE_PSD_PAGE, false, null, null, 4);//跳转修改密码
            }
        }else if(v.getId() == shareListBtn.getId()){
            openWebPage("第三方信息共享清单",AgreementUrls.thirdInfoUrl);
        }else if(v.getId() == childPrivacyBtn.getId()){
            openWebPage("儿童隐私保护协议",AgreementUrls.childPrivacyUrl);
        }else if(v.getId() == userPrivacyBtn.getId()){
            openWebPage("用户隐私协议",AgreementUrls.userPrivacyUrl);
        }else if(v.getId() == registerAgreementBtn.getId()){
            openWebPage("用户注册协议",AgreementUrls.userRegisterUrl);
        }else if(v.getId() == logoutBtn.getId()){
            // Logout is not done in this class; a StepBoxBean flagged ACCOUNT_LOGOUT is handed to
            // CommUtils.startGameBox with this view's context.
            StepBoxBean stepBoxBean = new StepBoxBean();
            stepBoxBean.setStepInFlag("ACCOUNT_LOGOUT");
            CommUtils.startGameBox(mContext,stepBoxBean);
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {

    }

    //打开网页
    private void openWebPage(String title,String url){
        FloatBean floatBean = new FloatBean();
        floatBean.setPara1(url);
        floatBean.setPara2(title);
        PageOperaIm.getInstance().showView(PageType.H5_PAGE,false,floatBean,null,4);
    }

    //绑定手机号dialog
    private void showBindPhoneDialog(){
        if(bindDialog == null){
            bindDialog = new NormalDialog();
        }
        // Listener and texts (a tip title, a message that changing the password needs a bound
        // phone, and "not now" / "bind now" buttons) are set on every call, even for a reused
        // dialog.
        bindDialog.setLister(new BindPhoneDialogListener(this));
        bindDialog.setArguments(NormalDialog.getBundleCenter("温馨提示","修改密码需要绑定手机号，您尚未绑定手机号，是否立即绑定？","暂不","立即绑定",false,false));

        // The isAdded check keeps a repeat tap from adding the same fragment twice, and
        // executePendingTransactions runs the add at once; the cast requires mContext to be an
        // Activity.
        if(!bindDialog.isAdded()) {
            ((Activity) mContext).getFragmentManager().beginTransaction().add(bindDialog, "bindPhoneDialog").commitAllowingStateLoss();
            ((Activity) mContext).getFragmentManager().executePendingTransactions();
        }
    }
}
