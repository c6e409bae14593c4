/*
 * A real-name verification screen: the user enters a name and ID number, which go to the presenter
 * together with the current user id, and success opens the real-name status page. The isLoginIn
 * flag fixed in the constructor decides both what Back does and whether the carried XiaoHaoBean
 * item is passed to the status page. initData turns a notice sentence into styled text in which
 * only 《防沉迷政策》 opens the ShiMingZcDialog, created once and reused.
 */
package com.brarolin.sdk.mvp.view;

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
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.dialog.ShiMingZcDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RealNameContract;
import com.brarolin.sdk.mvp.presenter.RealNamePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class RealNameView extends BaseView implements View.OnClickListener, RealNameContract.RealNameView2 {

    private TextView mSureBtn,mTxt3,mContentTitle;
    private ImageView mTopReturn;
    private XiaoHaoBean.Item mBean;
    private EditText mNameTxt, mCardTxt;

    private RealNamePresenter mPresenter;

    private boolean mIsLoginIn;//是否在登陆状态下

    public RealNameView(Context context,XiaoHaoBean.Item xiaoHaoBean,boolean isLoginIn) {
        super(context);
        this.mBean = xiaoHaoBean;
        this.mIsLoginIn = isLoginIn;
    }

    @Override
    public void initData() {

        String str3 = "3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等，详细请查看《防沉迷政策》。";
        SpannableStringBuilder styleStr3 = new SpannableStringBuilder(str3);
        // aa is the length of the sentence up to, but not including, "，详细请查看".
        int aa = "3.应国家未成年防沉迷政策需求，将限制未成年人每日游戏时间、充值等".length();
        fuWuClick fu2 = new fuWuClick(false);
        // Offset 16 skips the leading "3.应国家未成年防沉迷政策需求，", which is 16 chars, so the red,
        // non-clickable span runs from "将" up to aa.
        styleStr3.setSpan(fu2, 16, aa , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fuWuClick fu = new fuWuClick(true);
        // 只有《防沉迷政策》可点击
        int policyStart = aa + "，详细请查看".length();
        styleStr3.setSpan(fu, policyStart, policyStart + "《防沉迷政策》".length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan.onClick fires only with LinkMovementMethod set; the transparent highlight
        // stops a colored box from showing on tap.
        mTxt3.setMovementMethod(LinkMovementMethod.getInstance());
        mTxt3.setHighlightColor(MResourceUtils.getColor(mContext, "transparent"));
        mTxt3.setText(styleStr3);
    }

    @Override
    public void initView() {

        mTopReturn = (ImageView) MResourceUtils.getView(mView,"top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView,"view_title");
        mTxt3 = (TextView) MResourceUtils.getView(mView,"txt_3");
        mSureBtn = (TextView) MResourceUtils.getView(mView,"sure_btn");
        mNameTxt = (EditText) MResourceUtils.getView(mView,"name_txt");
        mCardTxt = (EditText) MResourceUtils.getView(mView,"card_txt");

        mContentTitle.setText("实名认证");

        mTopReturn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);

    }

    /**
     * The same span class is used for decoration and for the link: with theCanClick false, onClick
     * does nothing and the text is only drawn red.
     */
    private class fuWuClick extends ClickableSpan {

        boolean theCanClick;
        public fuWuClick(boolean theCanClick){
            this.theCanClick = theCanClick;
        }

        @Override
        public void onClick(View widget) {
            if(theCanClick){
                showShiMingDialog();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if(theCanClick){
                ds.setColor(MResourceUtils.getColor(mContext,"color_theme"));
            }else{
                ds.setColor(MResourceUtils.getColor(mContext,"Red"));
            }

            ds.setUnderlineText(false);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter =(RealNamePresenter) presenter;
    }


    @Override
    public void realNameSuccess() {
        // In logged-in mode the XiaoHaoBean item from the constructor goes to the status page
        // inside a FloatSerBean; otherwise no bean is passed.
        if(mIsLoginIn){
            FloatSerBean bean = new FloatSerBean();
            bean.setXiaoHaoBean(mBean);
            PageOperaIm.getInstance().showView(PageType.REAL_NAME_STATUS_PAGE,false,null,bean,1);
        }else {
            PageOperaIm.getInstance().showView(PageType.REAL_NAME_STATUS_PAGE,false,null,null,1);
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommUtils.isFastClick()){
            return;
        }
        if(v.getId() == mTopReturn.getId()){
            // In logged-in mode Back calls loginOut(false) instead of going to another page;
            // otherwise it returns to the SELECT_XIAOHAO page.
            if(mIsLoginIn){
                SdkManager.getInstance().loginOut(false);
            }else {
                PageOperaIm.getInstance().showView(PageType.SELECT_XIAOHAO,true,null,null,5);
            }
        }else if(v.getId() == mSureBtn.getId()){
            sureClick();
        }
    }


    /**
     * Only checks that the fields are non-empty; the ID number's format is not checked here.
     */
    private void sureClick(){
        String name = mNameTxt.getText().toString();
        if (TextUtils.isEmpty(name)){
            showToast("请输入真实姓名");
            return;
        }
        String id = mCardTxt.getText().toString();
        if (TextUtils.isEmpty(id)){
            showToast("请输入身份证号码");
            return;
        }


        // The user id is read again at submit time, and an empty id stops the submission with a
        // retry message.
        if(TextUtils.isEmpty(CommUtils.getUserId())){
            showToast("获取用户信息失败，请稍后重试");
            return;
        }
        mPresenter.submitRealName(CommUtils.getUserId(),name,id);
    }


    private ShiMingZcDialog mZcDialog;
    /**
     * The dialog is created the first time it is needed and the same instance is reused after
     * that.
     */
    private void showShiMingDialog(){
        if(mZcDialog == null){
            mZcDialog = new ShiMingZcDialog();
        }
        // 必须要添加判断 已经Add了不要Add
        if(!mZcDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mZcDialog, "ShiMing_Zc_Dialog").commitAllowingStateLoss();
            // Running the pending transaction right away makes isAdded() true at once, so a quick
            // second tap does not try to add the same fragment again.
            mActivity.getFragmentManager().executePendingTransactions();
        }
    }
}
