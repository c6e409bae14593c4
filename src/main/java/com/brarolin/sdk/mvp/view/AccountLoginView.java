/*
 * Drives an account-and-password login screen. initView binds the widgets by resource name and
 * sends their clicks to one onClick, and initData builds the agreement line with three tappable
 * links and pre-fills the last saved account and password from SpUtils. A login tap is checked for
 * a non-empty account, a non-empty password and an accepted agreement, then handed to the
 * LoginPresenter injected through setPresenter, whose success returns through acountLoginSuccess.
 * The content descriptions "yes" and "no" on the checkbox and eye icons hold their toggle state. A
 * popup lists saved accounts and can delete one through a confirm dialog, while other flows open
 * through PageOperaIm.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.LoginRecordAdapter;
import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.AccountLoginContract;
import com.brarolin.sdk.mvp.presenter.LoginPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.ArrayList;

public class AccountLoginView extends BaseView implements View.OnClickListener, AccountLoginContract.AccountLoginView2 {

    private ScrollView mScrollView;
    private TextView mLoginBtn, mXieYiTxt, mRegisterTxt, mVersionTxt, mFindTxt, mRandomLoginTxt, mIconTxt1;
    private ImageView mChaImg1, mChaImg2, mSelectImg, mMoreImg, mEyeImg, mIconImg1;
    EditText mAcountEdit;
    EditText mPsdEdit;

    LoginRecordAdapter mRecordAdapter;
    PopupWindow mRecordPopup;
    NormalDialog mDeleteDialog;

    /**
     * Set only by setPresenter, so setPresenter must run before the login button is tapped.
     */
    private LoginPresenter mPresenter;

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Views are looked up by their resource name string through MResourceUtils, so these names
        // must match the ids in the inflated layout.
        mScrollView = (ScrollView) MResourceUtils.getView(mView, "scroll");
        mLoginBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mVersionTxt = (TextView) MResourceUtils.getView(mView, "version_txt");
        mAcountEdit = (EditText) MResourceUtils.getView(mView, "acount_edit");
        mPsdEdit = (EditText) MResourceUtils.getView(mView, "psd_edit");
        mChaImg1 = (ImageView) MResourceUtils.getView(mView, "cha_1");
        mChaImg2 = (ImageView) MResourceUtils.getView(mView, "cha_2");
        mMoreImg = (ImageView) MResourceUtils.getView(mView, "more_img");
        mEyeImg = (ImageView) MResourceUtils.getView(mView, "yanjing_img");
        // 随机游客登录
        mRandomLoginTxt = (TextView) MResourceUtils.getView(mView, "random_login_txt");
        mRegisterTxt = (TextView) MResourceUtils.getView(mView, "register_txt");
        mFindTxt = (TextView) MResourceUtils.getView(mView, "find_psd");
        mSelectImg = (ImageView) MResourceUtils.getView(mView, "select_img");
        mXieYiTxt = (TextView) MResourceUtils.getView(mView, "xieyi_txt");
        // 应用图标、名称
        mIconImg1 = (ImageView) MResourceUtils.getView(mView, "icon_img");
        mIconTxt1 = (TextView) MResourceUtils.getView(mView, "icon_txt");

        // Each clickable widget shares this class's onClick, which tells them apart by view id.
        mLoginBtn.setOnClickListener(this);
        mChaImg1.setOnClickListener(this);
        mChaImg2.setOnClickListener(this);
        mMoreImg.setOnClickListener(this);
        mEyeImg.setOnClickListener(this);
        mRandomLoginTxt.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mFindTxt.setOnClickListener(this);
        mSelectImg.setOnClickListener(this);
        // The header shows the host app's own icon and name, read through CommUtils.
        mIconImg1.setImageResource(CommUtils.getAppIcon(mContext));
        mIconTxt1.setText(CommUtils.getAppName(mContext) + "");

    }

    @Override
    public void initData() {
        // 用户协议、隐私协议
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "同意" + "《第三方信息共享清单》" + "和"
                        + "《儿童隐私保护协议》" + "及"
                        + "《用户隐私协议》" + " "
        );
        // Partial click operation
        builder.setSpan(new PartOneClick(), 2, 2 + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets count characters of the built string: "同意" takes 0 and 1, the first title with
        // its brackets takes 11 characters (2 to 13), "和" sits at 13, the second title takes 10
        // (14 to 24), "及" sits at 24, and the third takes 8 (25 to 33). Changing any of the text
        // pieces means recomputing these three ranges.
        builder.setSpan(new PartTwoClick(), 14, 14 + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PartThreeClick(), 25, 25 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed so taps on the ClickableSpans reach their onClick; the
        // transparent highlight hides the press colour on the link.
        mXieYiTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mXieYiTxt.setHighlightColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "transparent"));
        mXieYiTxt.setText(builder);
        String vName = CommUtils.getVersionName(mContext);
        // The label joins a fixed version prefix with the version name that CommUtils reports for
        // the running app.
        String s = "版本号：1.6.0（" + vName + "）";
        mVersionTxt.setText(s);
        // 记录登录的账号
        AcountPsdBean lastBean = SpUtils.getInstance().getLastLogin();
        // With no saved last login both fields keep whatever the layout gave them; null account or
        // password values become empty text.
        if (lastBean != null) {
            mAcountEdit.setText(lastBean.getAcount() != null ? lastBean.getAcount() : "");
            mPsdEdit.setText(lastBean.getPsd() != null ? lastBean.getPsd() : "");
        }
    }

    /**
     * Login click
     */
    private void loginClick() {
        // Checks run in order and stop at the first failure, so only one toast shows: account,
        // then password, then agreement.
        String acount = mAcountEdit.getText().toString();
        if (TextUtils.isEmpty(acount)) {
            showToast("请输入账号或手机号");
            return;
        }
        String psd = mPsdEdit.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showToast("请输入密码");
            return;
        }
        // The agreement checkbox is "accepted" only when its content description is exactly "yes",
        // as set by the select branch in onClick.
        if (!mSelectImg.getContentDescription().toString().equals("yes")) {
            showToast("请先阅读并同意协议内容");
            return;
        }
        mPresenter.login(acount, psd);

    }

    /**
     * 显示和隐藏密码
     */
    private void showPassWord() {
        // The content description "yes" means the password is currently shown, so this branch
        // hides it again.
        if (mEyeImg.getContentDescription().toString().equals("yes")) {
            mEyeImg.setContentDescription("no");
            mEyeImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_eye_close"));
            mPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mEyeImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_eye_open"));
            mEyeImg.setContentDescription("yes");
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is placed back after the last
        // character.
        Editable etable = mPsdEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    /**
     * 显示账号记录
     */
    private void showRecordPop() {
        ArrayList<AcountPsdBean> recordList = SpUtils.getInstance().getLoginRecord();
        // A null or empty saved list only shows a toast; no popup is built.
        if (recordList == null || recordList.size() == 0) {
            showToast("暂无账号记录");
            return;
        }
        // The popup is three quarters of the scroll view's width and a fixed 190dp tall, converted
        // to pixels.
        int popWidth = (mScrollView.getWidth() * 3) / 4;
        int popHeight = CommUtils.dip2px(mContext, 190.0F);
        // The adapter and popup are created on first use and kept, so later opens reuse them.
        if (mRecordAdapter == null) {
            mRecordAdapter = new LoginRecordAdapter(mContext, new LoginRecordAdapter.BtnLister() {
                @Override
                public void delete(int position, ArrayList<AcountPsdBean> recordList) {
                    deleteDialogShow(mContext, position, recordList);
                }

                @Override
                public void itemClick(AcountPsdBean bean) {
                    // Picking a saved record closes the popup and copies that record's account and
                    // password into the fields, with nulls shown as empty.
                    if (mRecordPopup.isShowing()) {
                        mRecordPopup.dismiss();
                    }
                    mAcountEdit.setText(bean != null && bean.getAcount() != null ? bean.getAcount() : "");
                    mPsdEdit.setText(bean != null && bean.getPsd() != null ? bean.getPsd() : "");
                }
            });
        }
        if (mRecordPopup == null) {
            View popContent = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "pop_more_acount"), null);
            RecyclerView mRecycle = (RecyclerView) MResourceUtils.getView(popContent, "recycle");
            ImageView mArrowImg = (ImageView) MResourceUtils.getView(popContent, "arrow_img");
            mArrowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow icon in the popup only closes it.
                    if (mRecordPopup.isShowing()) {
                        mRecordPopup.dismiss();
                    }
                }
            });
            LinearLayoutManager mm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecycle.setLayoutManager(mm);
            mRecycle.setAdapter(mRecordAdapter);
            mRecordPopup = new PopupWindow(popContent, popWidth, popHeight);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            mRecordPopup.setBackgroundDrawable(new ColorDrawable(0));
            mRecordPopup.setOutsideTouchable(true);
            mRecordPopup.setTouchable(true);
            mRecordPopup.setContentView(popContent);
        } else {
            // Later opens reuse the built popup and ask the adapter to refresh through setData.
            mRecordAdapter.setData();
        }
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        // Centres the popup on the root view: for a root at x=0 that is 1080 wide and a popup 750
        // wide, mX = 0 + 540 - 375 = 165. mY is worked out the same way from the height.
        int mX = location[0] + mView.getWidth() / 2 - popWidth / 2;
        int mY = location[1] + mView.getHeight() / 2 - popHeight / 2;
        mRecordPopup.showAtLocation(mView, Gravity.NO_GRAVITY, mX, mY);
    }

    /**
     * Delete account record
     * Dialog Show
     *
     * @param context  context
     * @param position position
     * @param list     record list
     */
    final void deleteDialogShow(Context context, int position, ArrayList<AcountPsdBean> list) {
        // One dialog instance is kept, but its listener is replaced on each call so that sure()
        // acts on the latest position and list.
        if (mDeleteDialog == null) {
            mDeleteDialog = new NormalDialog();
        }
        mDeleteDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mDeleteDialog.dismiss();
            }

            @Override
            public void sure() {
                if (list != null) {
                    int size = list.size();
                    if (size > position) {
                        // Removes the first element equal to the one at position, then saves the
                        // shortened list.
                        list.remove(list.get(position));
                        SpUtils.getInstance().saveLoginRecord(list);
                        // 删除完了，需要清除最近一次的登录账号记录
                        if (list.size() == 0) {
                            SpUtils.getInstance().clearLastLoginBean();
                            SpUtils.getInstance().clearLastLogin();
                        }
                    }
                }
                // The adapter is told to redraw whether or not anything was removed.
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyDataSetChanged();
                }
                mDeleteDialog.dismiss();
            }
        });
        String acount = "";
        // An out-of-range position or a null list leaves the account name in the message empty.
        if (list != null && list.size() > position) {
            AcountPsdBean entity = list.get(position);
            acount = (entity != null && entity.getAcount() != null) ? entity.getAcount() : "";
        }
        Bundle bundle = NormalDialog.getBundle("删除账号记录",
                "删除账号记录，账号将移出账号记录列表，确定删除账号 " + acount + " 的记录？",
                "取消", "确定", false, false);
        mDeleteDialog.setArguments(bundle);
        // Adding the fragment only when it is not already added avoids attaching the same dialog
        // twice. commitAllowingStateLoss lets the commit go through even after the activity's
        // state is saved.
        if (!mDeleteDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mDeleteDialog, "deleteDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * 账号密码登录的回调
     *
     * @param bean 成功后的数据
     */
    @Override
    public void acountLoginSuccess(UserLoginBean bean, String acount, String psd) {
        // The whole post-login flow is left to CommUtils.loginNext, which gets the presenter's
        // result with the account and password that were submitted.
        CommUtils.loginNext(mContext, bean, acount, psd);
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when CommUtils.isFastClick returns true; otherwise it is
        // ignored.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mLoginBtn.getId()) {
            // 登录按钮
            loginClick();
        } else if (v.getId() == mChaImg1.getId()) {
            // 清除输入的账号
            mAcountEdit.setText("");
        } else if (v.getId() == mChaImg2.getId()) {
            // 清除输入的密码
            mPsdEdit.setText("");
        } else if (v.getId() == mMoreImg.getId()) {
            // 账号记录
            showRecordPop();
        } else if (v.getId() == mEyeImg.getId()) {
            // 眼睛图标显示密码
            showPassWord();
        } else if (v.getId() == mRandomLoginTxt.getId()) {
            // 随机游客登录
            PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, null, null, 1);
        } else if (v.getId() == mRegisterTxt.getId()) {
            // Register
            PageOperaIm.getInstance().showView(PageType.REGISTER_FLOAT, false, null, null, 4);
        } else if (v.getId() == mFindTxt.getId()) {
            // 找回密码
            PageOperaIm.getInstance().showView(PageType.FIND_PSD_ONE, false, null, null, 4);
        } else if (v.getId() == mSelectImg.getId()) {
            // 选择图标
            String tag = mSelectImg.getContentDescription().toString();
            // A tag that is neither "no" nor "yes" leaves the checkbox unchanged.
            if (tag.equals("no")) {
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
                mSelectImg.setContentDescription("yes");
            } else if (tag.equals("yes")) {
                mSelectImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
                mSelectImg.setContentDescription("no");
            }
        }
    }

    /**
     * Opens the third-party information sharing list in the in-app web page.
     */
    private class PartOneClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // 第三方信息共享清单
            stepWeb("第三方信息共享清单", AgreementUrls.thirdInfoUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link text uses the theme colour and drops the default underline.
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            // 取消下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the children's privacy agreement in the in-app web page.
     */
    private class PartTwoClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // 儿童隐私保护协议
            stepWeb("儿童隐私保护协议", AgreementUrls.childPrivacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            // 取消下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the user privacy agreement in the in-app web page.
     */
    private class PartThreeClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // 用户隐私协议
            stepWeb("用户隐私协议", AgreementUrls.userPrivacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            // 取消下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Packs the URL into para1 and the title into para2 of a FloatBean, which is passed to the
     * H5_PAGE page.
     */
    private void stepWeb(String title, String url) {
        FloatBean b = new FloatBean();
        b.setPara1(url);
        b.setPara2(title);
        PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, b, null, 4);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means the injected presenter must be a LoginPresenter, or a ClassCastException
        // follows.
        mPresenter = (LoginPresenter) presenter;
    }
}
