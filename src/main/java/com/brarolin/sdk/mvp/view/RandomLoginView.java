/*
 * Runs a phone-number login screen. It binds views by resource name, shows clickable agreement
 * links, and then either starts an automatic login or shows the manual form with a phone field, a
 * code field and an agreement checkbox. Clicks are checked here and passed to an
 * AccountPresenter2, which reports back through the LoginFlowView callbacks; several of these hand
 * the resulting UserLoginBean to CommUtils.loginNext. Three flags are shared between timers,
 * clicks and callbacks: mCancel stops a pending token login, mStopAuto moves the first-launch path
 * over to the normal one, and mSuccessResult keeps the cloud or SMS login from completing twice.
 * setPresenter and initView must run before initData, because initData reads both the views and
 * the presenter.
 */
package com.brarolin.sdk.mvp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.dialog.QuickLoginDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LoginFlowContract;
import com.brarolin.sdk.mvp.presenter.AccountPresenter2;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.CountDownTimerUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.shell.EmulatorChecker;
import com.brarolin.sdk.utils.api.AgreementUrls;

/**
 * The class is its own click listener, so every clickable view shares one onClick that dispatches
 * on the view id.
 */
public class RandomLoginView extends BaseView implements View.OnClickListener,LoginFlowContract.LoginFlowView {
    private TextView mAcountLoginTxt,mRegisterTxt,mFindTxt,mRandomBtn,mLoginBtn;
    private TextView mXieYiTxt;
    private TextView mChangeAcount;
    private TextView mAutoAccountTxt;
    private TextView mVersionAutoTxt;
    private TextView mVersionTxt;
    private EditText mAccountEdit,mRandomEdit;
    private ImageView mSelectImg;
    private ImageView mIconImg1;
    private ImageView mIconImg2;
    private TextView mIconTxt1;
    AccountPresenter2 mPresenter;
    LinearLayout mLoginLin;
    LinearLayout mLoginingLin;
    private TextView mQuickLoginTxt;

    /**
     * A value of 1 shows the time-limit notice dialog in initData, 2 shows the ban notice, and any
     * other value shows neither.
     */
    private int mStatus;
    private boolean mAutoLogin;
    NormalDialog mXiaXianDialog;
    NormalDialog mForceXiaXianDialog;
    QuickLoginDialog mQuickLoginDialog;
    /**
     * Set when the user picks another account, so the delayed token login queued in initLoginView
     * skips its presenter call.
     */
    boolean mCancel = false;
    /**
     * Becomes true after the first cloudLoginSuccess. It then blocks later loginNext calls and the
     * first-launch SMS login attempts.
     */
    boolean mSuccessResult = false;
    /**
     * Set by the 3-second fallback in initLoginView. It makes the next initLoginView call take the
     * normal branch even on first launch.
     */
    boolean mStopAuto = false;

    public RandomLoginView(Context context,int status,boolean autoLogin) {
        super(context);
        this.mStatus = status;
        this.mAutoLogin = autoLogin;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter passed in is an AccountPresenter2; any other type throws
        // ClassCastException here.
        this.mPresenter = (AccountPresenter2) presenter;
    }

    @Override
    public void initView() {
        // Views are looked up by resource name through MResourceUtils rather than by generated
        // ids, so these names must match the layout.
        mAcountLoginTxt = (TextView) MResourceUtils.getView(mView, "account_login_txt");
        mRegisterTxt = (TextView) MResourceUtils.getView(mView,"register_txt");
        mFindTxt = (TextView) MResourceUtils.getView(mView,"find_psd");
        mRandomBtn = (TextView) MResourceUtils.getView(mView,"random_btn");
        mLoginBtn = (TextView) MResourceUtils.getView(mView,"btn");
        mAccountEdit = (EditText) MResourceUtils.getView(mView,"acount_edit");
        mRandomEdit = (EditText) MResourceUtils.getView(mView,"random_edit");
        mSelectImg = (ImageView) MResourceUtils.getView(mView,"select_img");
        mXieYiTxt = (TextView) MResourceUtils.getView(mView,"xieyi_txt");
        mLoginingLin = (LinearLayout) MResourceUtils.getView(mView,"lin_logining");
        mLoginLin = (LinearLayout) MResourceUtils.getView(mView,"lin_login");
        mVersionAutoTxt = (TextView) MResourceUtils.getView(mView,"version_auto");
        mAutoAccountTxt = (TextView) MResourceUtils.getView(mView,"auto_account");
        mChangeAcount = (TextView) MResourceUtils.getView(mView,"change_acount");
        mVersionTxt = (TextView) MResourceUtils.getView(mView,"version_txt");
        mIconImg2 = (ImageView) MResourceUtils.getView(mView,"icon_img2");
        mIconImg1 = (ImageView) MResourceUtils.getView(mView,"icon_img");
        mIconTxt1 = (TextView) MResourceUtils.getView(mView,"icon_txt");
        mQuickLoginTxt = (TextView) MResourceUtils.getView(mView,"quick_login_but");

        mAcountLoginTxt.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mFindTxt.setOnClickListener(this);
        mRandomBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mSelectImg.setOnClickListener(this);
        mChangeAcount.setOnClickListener(this);
        mQuickLoginTxt.setOnClickListener(this);
        // The guest quick-login entry is shown only while GlobalConfig.isLoggingOut is true.
        mQuickLoginTxt.setVisibility(GlobalConfig.isLoggingOut?View.VISIBLE:View.GONE);

        mIconImg1.setImageResource(CommUtils.getAppIcon(mContext));
        mIconTxt1.setText(""+CommUtils.getAppName(mContext));
    }
    @Override
    public void initData() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("同意"+"《第三方信息共享清单》和《儿童隐私保护协议》及《用户隐私协议》 ");
        // Span ranges follow the character counts of the text: 同意 takes indices 0-1, the
        // 11-character first title takes 2-12 (end 13), 和 sits at 13, the 10-character second
        // title takes 14-23, 及 sits at 24, and the 8-character third title takes 25-32. Changing
        // the text means recounting these offsets.
        ssb.setSpan(new PartOneClick(), 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new PartTwoClick(), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new PartThreeClick(), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight hides the press color.
        mXieYiTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mXieYiTxt.setHighlightColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"transparent"));
        mXieYiTxt.setText(ssb);
        // The status dialogs are shown before the panels are set up, so the notice sits on top of
        // the login screen.
        if (mStatus == 1){
            xiaXianDialogShow();
        }else if (mStatus == 2){
            forceXiaXianShow();
        }
        String versionStr = "版本号：1.6.0（"+CommUtils.getVersionName(mContext)+"）";
        mVersionAutoTxt.setText(versionStr);
        mVersionTxt.setText(versionStr);
        mLoginLin.setVisibility(View.VISIBLE);
        mLoginingLin.setVisibility(View.GONE);

        mIconImg2.setImageResource(CommUtils.getAppIcon(mContext));
        // The last saved account is prefilled only when CommUtils.matchPhoneStr accepts it, so a
        // plain username is never placed in the phone field.
        AcountPsdBean acountPsdBean = SpUtils.getInstance().getLastLogin();
        if (acountPsdBean != null){
            String account = acountPsdBean.getAcount();
            if (!TextUtils.isEmpty(account) && CommUtils.matchPhoneStr(account)){
                mAccountEdit.setText(account);
            }
        }
        initLoginView();
    }
    final void initLoginView(){
        // The normal path runs when this is not the first launch or the first-launch wait has been
        // given up; otherwise the first-launch SMS path below runs.
        if ((!GlobalConfig.isFirstLaunch) || mStopAuto){
            mChangeAcount.setVisibility(View.VISIBLE);
            UserLoginBean bean = SpUtils.getInstance().getLastLoginBean();
            // Token login needs a saved bean, a non-empty auto token and the autoLogin constructor
            // flag; if any of these is missing, the manual form is shown.
            if (bean != null && !TextUtils.isEmpty(bean.getAuto_token()) && mAutoLogin){
                mLoginLin.setVisibility(View.GONE);
                mLoginingLin.setVisibility(View.VISIBLE);
                mAutoAccountTxt.setText(!TextUtils.isEmpty(bean.getUsername())?bean.getUsername():"账号检测中...");
                // The 1000 ms delay leaves time to tap change account, which sets mCancel so that
                // getRandomCode is skipped.
                mAutoAccountTxt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCancel){
                            mPresenter.getRandomCode(bean.getAuto_token(),!TextUtils.isEmpty(bean.getUsername())?bean.getUsername():"");
                        }
                    }
                },1000);
            }else{
                mLoginLin.setVisibility(View.VISIBLE);
                mLoginingLin.setVisibility(View.GONE);
            }
        }else{
            mChangeAcount.setVisibility(View.GONE);
            mLoginLin.setVisibility(View.GONE);
            // On first launch the logining panel shows the global nickname, or a placeholder when
            // it is empty, while the SMS login data is awaited.
            mAutoAccountTxt.setText(!TextUtils.isEmpty(GlobalConfig.nickname)?GlobalConfig.nickname:"绑定盒子账号");
            mLoginingLin.setVisibility(View.VISIBLE);
            if (!mSuccessResult){
                // SMS login needs all three of nickname, avatarUrl and phone; if any is empty, the
                // check is repeated once after 3000 ms.
                if (TextUtils.isEmpty(GlobalConfig.nickname) || TextUtils.isEmpty(GlobalConfig.avatarUrl) || TextUtils.isEmpty(GlobalConfig.phone)){
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(GlobalConfig.nickname) || TextUtils.isEmpty(GlobalConfig.avatarUrl) || TextUtils.isEmpty(GlobalConfig.phone)){
                                if (!mSuccessResult){
                                    // When the data is still missing and no login has succeeded,
                                    // setting mStopAuto makes the recursive call below fall into
                                    // the normal branch, so it recurses at most once.
                                    mStopAuto = true;
                                    if (mLoginLin != null){
                                        initLoginView();
                                    }
                                }
                            }
                        }
                    },3000);
                }else{
                    // All three values are present, so the SMS login starts at once without
                    // waiting.
                    mPresenter.smsLogin(GlobalConfig.nickname,GlobalConfig.avatarUrl,GlobalConfig.phone);
                }
            }
        }
    }
    private void login(){
        String phone = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            showToast("请输入手机号码");
            return;
        }
        String phoneCode = mRandomEdit.getText().toString();
        if (TextUtils.isEmpty(phoneCode)){
            showToast("请输入验证码");
            return;
        }
        // The agreement state is stored as the checkbox image's content description, "yes" or
        // "no", and only "yes" counts as agreed.
        if (!mSelectImg.getContentDescription().toString().equals("yes")){
            showToast("请先阅读并同意协议内容");
            return;
        }
        // Checks run in order: phone, then code, then agreement. Only the first failure is shown
        // as a toast.
        mPresenter.cloudLogin(phone,phoneCode);
    }
    private void getRandom(){
        String phone = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            showToast("请输入手机号码");
            return;
        }
        // The verification code is requested through quickLogin with the "login" purpose; the
        // countdown starts only later, in getRandomSuccess.
        mPresenter.quickLogin(phone,"login");
    }

    @Override
    public void onClick(View v) {
        // Clicks go ahead only when CommUtils.isFastClick returns true; any other click is dropped
        // before the id dispatch.
        if (!CommUtils.isFastClick()){
            return;
        }
        if (v.getId() == mAcountLoginTxt.getId()){
            PageOperaIm.getInstance().showView(PageType.ACCOUNT_LOGIN_FLOAT,false,null,null,1);
        }else if (v.getId() == mRegisterTxt.getId()){
            PageOperaIm.getInstance().showView(PageType.REGISTER_FLOAT,false,null,null,4);
        }else if (v.getId() == mFindTxt.getId()){
            PageOperaIm.getInstance().showView(PageType.FIND_PSD_ONE,false,null,null,4);
        }else if (v.getId() == mRandomBtn.getId()){
            // Requesting a code needs the agreement first; the phone check follows inside
            // getRandom.
            if (!mSelectImg.getContentDescription().toString().equals("yes")){
                showToast("请先阅读并同意协议内容");
                return;
            }
            getRandom();
        }else if (v.getId() == mLoginBtn.getId()){
            login();
        }else if (v.getId() == mSelectImg.getId()){
            // Tapping toggles between "no" and "yes" and swaps the matching drawable; any other
            // description leaves the checkbox unchanged.
            String contentDescription = mSelectImg.getContentDescription().toString();
            if (contentDescription.equals("no")){
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
                mSelectImg.setContentDescription("yes");
            }else if (contentDescription.equals("yes")){
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
                mSelectImg.setContentDescription("no");
            }
        }else if (v.getId() == mChangeAcount.getId()){
            // The presenter is told first, then mCancel stops the delayed token runnable, and then
            // the panels are switched by animation.
            mPresenter.cancelAutoLogin();
            mCancel = true;
            changeAcount();
        }else if (v.getId() == mQuickLoginTxt.getId()){
            // Guest login is refused on emulators before the agreement check, so no presenter call
            // is made there.
            if (EmulatorChecker.getInstance().isEmulator(mContext,null)) {
                showToast("模拟器无法游客登录，请使用手机操作！");
                return;
            }
            if (!mSelectImg.getContentDescription().toString().equals("yes")){
                showToast("请先阅读并同意协议内容");
                return;
            }
            mPresenter.autoLogin();
        }
    }
    private void changeAcount(){
        // The switch runs in sequence: the logining panel fades from 1 to 0 over 500 ms, then the
        // login panel fades from 0 to 1 over 500 ms, about 1000 ms in total.
        final ObjectAnimator animatorLogin = ObjectAnimator.ofFloat(mLoginLin,"alpha", 0,1);
        animatorLogin.setDuration(500);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mLoginingLin,"alpha", 1,0);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                // The login panel is made visible at alpha 0 when the first fade starts, so it
                // does not flash at full opacity before its own fade.
                mLoginLin.setAlpha(0);
                mLoginLin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mLoginingLin.setVisibility(View.GONE);
                // Starting the fade-in only at the end of the fade-out keeps the two panels from
                // showing at the same time.
                animatorLogin.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animator.start();
    }
    @Override
    public void getRandomSuccess() {
        // The timer gets the code button, a 60000 ms total and a 1000 ms step, which is 60
        // one-second ticks.
        CountDownTimerUtils countDownTimerUtils=new CountDownTimerUtils(mContext, mRandomBtn, 60000, 1000);
        countDownTimerUtils.start();
    }


    @Override
    public void cloudLoginSuccess(UserLoginBean bean) {
        // Only the first success calls loginNext; repeated callbacks are ignored once
        // mSuccessResult is set.
        if (!mSuccessResult){
            CommUtils.loginNext(mContext,bean,"","");
            mSuccessResult = true;
        }
    }

    @Override
    public void autoLoginFail() {
        changeAcount();
        showToast("自动登录失败，请输入账号密码登录");
    }

    @Override
    public void autoLoginSuccess(UserLoginBean bean,String psd) {
        // The password returned by the presenter is passed as loginNext's third argument, and the
        // fourth is left empty.
        CommUtils.loginNext(mContext,bean,psd,"");
    }

    @Override
    public void smsLoginSuccess(UserLoginBean bean, String psd) {
        // A register value of 1 opens the set-password page with the mobile as para1 and the
        // registration token as para2; any other value finishes the login.
        if (bean.getRegister() == 1){
            FloatBean identifyBean = new FloatBean();
            identifyBean.setPara1(bean.getMobile());
            identifyBean.setPara2(bean.getRegToken());
            PageOperaIm.getInstance().showView(PageType.REGISTER_SET_PASSWORD,false,identifyBean,null,4);
        }else{
            CommUtils.loginNext(mContext,bean,psd,"");
        }
    }


    @Override
    public void quikLoginSuccess(UserLoginBean bean) {
        String username = "";
        if (bean != null && bean.getUsername() != null){
            username = bean.getUsername();
        }
        // The username falls back to "" when the bean or its name is null, so the reporters below
        // always receive a string.
        UMUtils.registerMaiDian(mContext,username,CommUtils.getDeviceId(),CommUtils.getChannelId());
        EventReporter.report(mContext,EventReporter.EVENT_REGISTER,"");
        ThirdSdkReport.dyRegisterReport("游客注册");
        ThirdSdkReport.ksRegister();
        ThirdSdkReport.aliRegister("游客注册");
        ThirdSdkReport.baiduRegister();
        quickLoginShow(bean);
    }

    public void cloudLogin() {
        // Applies only on first launch before any success. It lets the SMS login be retried once
        // the global profile fields are filled in.
        if (!mSuccessResult && GlobalConfig.isFirstLaunch){
            if (mAutoAccountTxt != null){
                mAutoAccountTxt.setText(!TextUtils.isEmpty(GlobalConfig.nickname)?GlobalConfig.nickname:"盒子账号");
            }
            // Returns without a request while any field is empty, which leaves the 3-second
            // fallback in initLoginView to switch to the normal flow.
            if (TextUtils.isEmpty(GlobalConfig.nickname) || TextUtils.isEmpty(GlobalConfig.avatarUrl) || TextUtils.isEmpty(GlobalConfig.phone)){
                return;
            }
            mPresenter.smsLogin(GlobalConfig.nickname,GlobalConfig.avatarUrl,GlobalConfig.phone);
        }
    }

    /**
     * Each of the three spans opens one agreement page through stepWeb, drawn in the theme color
     * without an underline.
     */
    private class PartOneClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            stepWeb("第三方信息共享清单", AgreementUrls.thirdInfoUrl);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);
        }
    }
    private class PartTwoClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            stepWeb("儿童隐私保护协议", AgreementUrls.childPrivacyUrl);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);
        }
    }
    private class PartThreeClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            stepWeb("用户隐私协议", AgreementUrls.userPrivacyUrl);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(),"color_theme"));
            ds.setUnderlineText(false);
        }
    }
    /**
     * Passes the URL as para1 and the page title as para2 to the H5 page.
     */
    private void stepWeb(String name, String url){
        FloatBean bean = new FloatBean();
        bean.setPara1(url);
        bean.setPara2(name);
        PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, bean,null,4);
    }
    private void xiaXianDialogShow(){
        if (mXiaXianDialog == null){
            mXiaXianDialog = new NormalDialog();
        }
        // The listener is replaced on each call, and both buttons dismiss the dialog. Only sure
        // also finishes the host activity.
        mXiaXianDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mXiaXianDialog.dismiss();
            }
            @Override
            public void sure() {
                // The confirm action closes the dialog and then ends the activity that holds this
                // view.
                mXiaXianDialog.dismiss();
                ((Activity)mContext).finish();
            }
        });
        mXiaXianDialog.setArguments(NormalDialog.getBundle("防沉迷提示",
                "根据国家规定，未成年玩家或未实名玩家每日在线时间受限，暂时无法登录游戏。","","我知道了",false,false));
        // The dialog is added only when it is not already attached, so repeated calls do not stack
        // copies under the same tag.
        if (!mXiaXianDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mXiaXianDialog,"XIAXIANDIALOG").commitAllowingStateLoss();
        }
    }
    private void forceXiaXianShow(){
        if (mForceXiaXianDialog == null){
            mForceXiaXianDialog = new NormalDialog();
        }
        mForceXiaXianDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mForceXiaXianDialog.dismiss();
            }
            @Override
            public void sure() {
                mForceXiaXianDialog.dismiss();
                ((Activity)mContext).finish();
            }
        });
        mForceXiaXianDialog.setArguments(NormalDialog.getBundle("封禁提示",
                "您的游戏小号已被封禁，请检查您的小号是否处于出售、违规、或者其他状况，若存在疑问请咨询官方微信公众号。","","我知道了",false,false));
        if (!mForceXiaXianDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mForceXiaXianDialog,"FORCEXIAXIANDIALOG").commitAllowingStateLoss();
        }
    }
    /**
     * The dialog instance is reused across calls; its listener keeps the latest bean, so
     * confirming continues with that account.
     */
    private void quickLoginShow(final UserLoginBean bean){
        String username = "";
        String password = "";
        if (bean != null){
            username = bean.getUsername() == null?"":bean.getUsername();
            password = bean.getPassWord() == null?"":bean.getPassWord();
        }
        // Null names or passwords turn into empty strings, giving text such as "\n账号：\n密码：" when
        // the bean is null.
        String showStr = "\n账号："+username+"\n密码："+password;
        if (mQuickLoginDialog == null){
            mQuickLoginDialog = new QuickLoginDialog();
        }
        mQuickLoginDialog.setLister(new QuickLoginDialog.BtnLister() {
            @Override
            public void click() {
                mQuickLoginDialog.dismiss();
                quickLoginNext(bean);
            }
        });
        mQuickLoginDialog.setArguments(QuickLoginDialog.getBundle(showStr));
        if (!mQuickLoginDialog.isAdded()) {
            ((Activity)mContext).getFragmentManager().beginTransaction().add(mQuickLoginDialog,"quickLoginShow").commitAllowingStateLoss();
        }
    }
    /**
     * Unlike autoLoginSuccess, this passes the username and password as loginNext's third and
     * fourth arguments.
     */
    final void quickLoginNext(UserLoginBean bean){
        String username = "";
        String password = "";
        if (bean != null){
            username = bean.getUsername() == null?"":bean.getUsername();
            password = bean.getPassWord() == null?"":bean.getPassWord();
        }
        CommUtils.loginNext(mContext,bean,username,password);
    }
}
