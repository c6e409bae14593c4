/*
 * Shows a customer-service contact screen: QQ, QQ group and WeChat rows, a QR image, a copy button
 * and a complaint entry. initData sets the title and asks KeFuPresenter for the contact info; the
 * presenter answers through getKeFuInfoSuccess, which stores the strings in fields and shows or
 * hides each row. onClick reads those fields when a row is tapped, so setPresenter must be called
 * before initData.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.KeFuContract;
import com.brarolin.sdk.mvp.presenter.KeFuPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class KeFuView extends BaseView implements View.OnClickListener, KeFuContract.View2 {

    private ImageView mTopReturn;
    private TextView mContentTitle;
    private RelativeLayout mQqRel, mQqGroupRel, mWxRel, mTsRel;
    /**
     * Null until getKeFuInfoSuccess sets them; only mGroupKey is checked before use.
     */
    private String mQqStr, mQqGroupStr, mWxStr, mGroupKey;
    private TextView mCopyBtn , mQqTxt, mQqGroupTxt, mWxGroupTxt;
    private KeFuPresenter mPresenter;
    ImageView mEwmImg;

    public KeFuView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mCopyBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mQqTxt = (TextView) MResourceUtils.getView(mView, "txt_1_2");
        mQqGroupTxt = (TextView) MResourceUtils.getView(mView, "txt_2_2");
        mWxGroupTxt = (TextView) MResourceUtils.getView(mView, "txt_3_2");
        mEwmImg = (ImageView) MResourceUtils.getView(mView, "ewm_img");

        mQqRel = (RelativeLayout) MResourceUtils.getView(mView, "qq_rel");
        mQqGroupRel = (RelativeLayout) MResourceUtils.getView(mView, "qq_group_rel");
        mWxRel = (RelativeLayout) MResourceUtils.getView(mView, "wx_rel");
        mTsRel = (RelativeLayout) MResourceUtils.getView(mView, "ts_rel");
        mTopReturn.setOnClickListener(this);
        mCopyBtn.setOnClickListener(this);
        mQqRel.setOnClickListener(this);
        mQqGroupRel.setOnClickListener(this);
        mWxRel.setOnClickListener(this);
        mTsRel.setOnClickListener(this);

        // Long press saves the QR image to the gallery and shows a toast with the outcome;
        // returning true consumes the press so no click follows.
        mEwmImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean save = CommUtils.saveImgToGallery(mEwmImg);
                CommUtils.showToast(mContext, save ? "保存成功" : "保存失败");
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mContentTitle.setText("客服");

        // The result comes back asynchronously through getKeFuInfoSuccess.
        mPresenter.loadKeFuInfo();

    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when CommUtils.isFastClick() returns true.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null,null,5);
        } else if (v.getId() == mQqRel.getId()) {
            CommUtils.toQQ(mContext,mQqStr);
        } else if (v.getId() == mQqGroupRel.getId()) {
            // With no group key yet, a toast is shown instead of calling joinQQGroup.
            if (TextUtils.isEmpty(mGroupKey)) {
                showToast("获取群信息失败，请稍后重试");
                return;
            }

            CommUtils.joinQQGroup(mContext, mGroupKey);
        } else if (v.getId() == mWxRel.getId()) {
            CommUtils.toWeChat(mContext);
        } else if (v.getId() == mCopyBtn.getId()) {
            // Puts a fixed plain-text string under the label "Label" on the clipboard, then
            // confirms with a toast.
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", "ExampleGames");
            cm.setPrimaryClip(mClipData);
            CommUtils.showToast(mContext, "复制公众号成功");
        } else if (v.getId() == mTsRel.getId()) {
            // Opens the game box with step flag "TOUSU_FANKUI".
            StepBoxBean bean = new StepBoxBean();
            bean.setStepInFlag("TOUSU_FANKUI");
            CommUtils.startGameBox(mContext,bean);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (KeFuPresenter) presenter;
    }

    @Override
    public void getKeFuInfoSuccess(KeFuBean bean) {
        // Each of the three rows is shown only when its string is non-empty; the QQ group row
        // displays mQqGroupStr, while joining uses mGroupKey. A null bean hides all three rows and
        // leaves mTsRel as it was.
        if (bean != null){
            //赋值全局变量数据
            mQqStr = bean.getQq();
            mQqGroupStr = bean.getQqqun();
            mWxStr = bean.getWeixin();
            mGroupKey = bean.getQunkeyan();
            if (TextUtils.isEmpty(mQqStr)){
                mQqRel.setVisibility(View.GONE);
            }else {
                mQqTxt.setText(mQqStr);
                mQqRel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mQqGroupStr)){
                mQqGroupRel.setVisibility(View.GONE);
            }else{
                mQqGroupTxt.setText(mQqGroupStr);
                mQqGroupRel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mWxStr)){
                mWxRel.setVisibility(View.GONE);
            }else{
                mWxGroupTxt.setText(mWxStr);
                mWxRel.setVisibility(View.VISIBLE);
            }
            // The QR image is loaded only for a non-empty URL, with icon_gzh_ewm as the default
            // drawable; otherwise the current image stays.
            String officialUrl = bean.getOfficial();
            if (!TextUtils.isEmpty(officialUrl)){
                CommUtils.loadImgDefault(mContext,officialUrl,mEwmImg, MResourceUtils.getDrawableId(mContext,"icon_gzh_ewm"));
            }
        }else {
            mQqRel.setVisibility(View.GONE);
            mQqGroupRel.setVisibility(View.GONE);
            mWxRel.setVisibility(View.GONE);
        }

    }
}
