/*
 * Shows one gift package's details and drives a single action button whose role is set by the
 * constructor's type. Type 0 opens the game box at its claim page through CommUtils.startGameBox,
 * and any other type copies the package's code. initView must run before initData, because
 * initData writes to the views that initView looks up. showStringAction is the presenter callback:
 * it disables the button and opens a NormalDialog whose CopyCodeListener reads the package-private
 * dialog field to dismiss it.
 */
package com.brarolin.sdk.mvp.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.mvp.presenter.GiftCodePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class GiftDetailView extends BaseView implements View.OnClickListener, StringActionContract.View2 {

    private TextView contentTxt;
    private TextView remainTxt;
    private TextView timeTxt;
    private TextView giftObjTxt;
    private TextView extendTxt;
    private TextView sureBtn;
    private ImageView topReturn;
    private TextView titleTxt;
    private LinearLayout giftObjLin;
    private LinearLayout extendLin;
    private ImageView lingImg;

    private GiftCodePresenter presenter;
    /**
     * Package-private so CopyCodeListener can dismiss it; created once and reused across
     * showCopyDialog calls.
     */
    NormalDialog dialog;
    private GiftBean.Item item;
    /**
     * Any value other than 0 takes the copy path in handleSure, but initData styles the button
     * only for 0 and 1.
     */
    private int type = -1; // 0-领取；1-复制

    public GiftDetailView(Context mContext, GiftBean.Item item, int type) {
        super(mContext);
        this.item = item;
        this.type = type;
    }

    @Override
    public void initData() {
        titleTxt.setText("礼包详情");
        if (item != null) {
            if (type == 0) {
                lingImg.setVisibility(View.GONE);
                sureBtn.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
                // A claim button with nothing remaining is relabelled and disabled so it cannot
                // start the claim flow.
                if (item.getRemain_num() > 0) {
                    sureBtn.setText("立即领取");
                    sureBtn.setEnabled(true);
                    sureBtn.setClickable(true);
                } else {
                    sureBtn.setText("已领完");
                    sureBtn.setEnabled(false);
                    sureBtn.setClickable(false);
                }
            } else if (type == 1) {
                lingImg.setVisibility(View.VISIBLE);
                sureBtn.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_back_select_blue"));
                sureBtn.setText("复制礼包码");
            }

            contentTxt.setText(item.getName() == null ? "" : item.getName());

            String endTime = CommUtils.getDateToString(item.getEnd_time());
            timeTxt.setText(endTime + " 过期");

            // The section is shown when card_context is non-empty, but its text comes from the
            // excerpt, with a null excerpt shown as empty.
            if (!TextUtils.isEmpty(item.getCard_context())) {
                giftObjLin.setVisibility(View.VISIBLE);
                giftObjTxt.setText(item.getExcerpt() == null ? "" : item.getExcerpt());
            } else {
                giftObjLin.setVisibility(View.GONE);
            }

            if (item.getCard_general() == 1) {
                extendLin.setVisibility(View.VISIBLE);
                extendTxt.setText("全服通用");
            } else {
                extendLin.setVisibility(View.GONE);
            }

            // For remain_num 25 of card_num 200 this gives 25*100/200 = 12.50, shown as 剩余：12.50%;
            // with nothing remaining the text is left as laid out.
            if (item.getRemain_num() > 0) {
                // 百分比
                String per = String.format("%.2f", item.getRemain_num() * 100.0f / item.getCard_num());
                remainTxt.setText("剩余：" + per + "%");
            }

        }
    }

    @Override
    public void initView() {
        this.contentTxt = (TextView) MResourceUtils.getView(mView, "content_txt");
        this.remainTxt = (TextView) MResourceUtils.getView(mView, "remain_txt");
        this.timeTxt = (TextView) MResourceUtils.getView(mView, "time_txt");
        this.giftObjTxt = (TextView) MResourceUtils.getView(mView, "gift_obj_txt");
        this.giftObjLin = (LinearLayout) MResourceUtils.getView(mView, "gift_obj_lin");
        this.extendLin = (LinearLayout) MResourceUtils.getView(mView, "extpand_lin");
        this.extendTxt = (TextView) MResourceUtils.getView(mView, "extpand_txt");
        this.sureBtn = (TextView) MResourceUtils.getView(mView, "sure");
        this.topReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        this.titleTxt = (TextView) MResourceUtils.getView(mView, "view_title");
        this.lingImg = (ImageView) MResourceUtils.getView(mView, "ling_img");

        sureBtn.setOnClickListener(this);
        topReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Proceeds only when CommUtils.isFastClick returns true; otherwise the click is ignored.
        if (!CommUtils.isFastClick()) {
            return;
        }

        if (view.getId() == sureBtn.getId()) {
            handleSure();
        } else if (view.getId() == topReturn.getId()) {
            // Goes back to the gift list page rather than closing the panel.
            PageOperaIm.getInstance().showView(PageType.GIFT_PAGE, true, null, null, 5);
        }
    }

    private void handleSure() {
        if (type == 0) {
            // 打开盒子领取页
            StepBoxBean stepBoxBean = new StepBoxBean();
            stepBoxBean.setStepInFlag("GIFT_LING_PAGE");
            CommUtils.startGameBox(mContext, stepBoxBean);
        } else {
            // copy
            if (item == null || TextUtils.isEmpty(item.getCard_info())) {
                showToast("获取礼包码失败");
                return;
            }
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", item.getCard_info()));
            showToast("复制成功，请尽快使用");
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a GiftCodePresenter; any other presenter type throws
        // ClassCastException.
        this.presenter = (GiftCodePresenter) presenter;
    }


    @Override
    public void showStringAction(String code) {
        // 复制，弹窗
        sureBtn.setEnabled(false);
        sureBtn.setClickable(false);
        // The button stays disabled after a successful claim, so the dialog is then the only way
        // to copy the returned code.
        showCopyDialog(code);
    }

    private void showCopyDialog(final String code) {
        if (dialog == null) {
            dialog = new NormalDialog();
        }
        // A new listener is set on every call, so the dialog's copy button always uses the latest
        // code even when the dialog instance is reused.
        dialog.setLister(new CopyCodeListener(this, code));
        dialog.setArguments(NormalDialog.getBundleCenter("领取成功",
                code, "返回", "复制礼包码", false, false));
        // The isAdded check keeps a repeat call from adding the same fragment twice, and
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if (!dialog.isAdded()) {
            mActivity.getFragmentManager()
                    .beginTransaction()
                    .add(dialog, "COPY_GIFT_CODE")
                    .commitAllowingStateLoss();
        }
    }

}
