/*
 * Shows a user's real-name verification result. initData asks RealStatusPresenter for the status
 * of the current user id, and showRealStatus fills in the name and id card text and picks the
 * image, label and color from the status. Where the back button leads depends on whether the view
 * was opened in the login flow and on the last loaded status. The action button appears only for a
 * failed review and opens the real-name page with the given XiaoHaoBean item. setPresenter must be
 * called before initData, which uses the presenter.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RealStatusContract;
import com.brarolin.sdk.mvp.presenter.RealStatusPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class RealNameStatusView extends BaseView implements View.OnClickListener, RealStatusContract.RealStatusView {
    private ImageView backButton;
    private TextView titleText;
    private ImageView resultImage;
    private TextView statusText;
    private TextView realNameText;
    private TextView idCardText;
    private TextView actionButton;

    private XiaoHaoBean.Item xiaoHaoItem;
    /**
     * True when shown during login; decides where the back button leads.
     */
    private boolean loginFlow;
    /**
     * Last status from the presenter; it stays null until a result arrives, and back handling
     * treats null as not allowed into the game.
     */
    private RealStatusBean realStatus;

    public RealNameStatusView(Context context, XiaoHaoBean.Item xiaoHaoBean, boolean login) {
        super(context);
        xiaoHaoItem = xiaoHaoBean;
        loginFlow = login;
    }

    private RealStatusPresenter presenter;

    @Override
    public void setPresenter(BasePresenter newPresenter) {
        // The cast throws if any presenter other than RealStatusPresenter is passed.
        presenter = (RealStatusPresenter) newPresenter;
    }

    @Override
    public void showRealStatus(RealStatusBean bean) {
        realStatus = bean;
        // A null result leaves the view as initData set it up.
        if (realStatus != null) {
            // A null or empty real name is shown as an empty string.
            realNameText.setText(!TextUtils.isEmpty(bean.getRealname()) ? bean.getRealname() : "");
            idCardText.setText(CommUtils.cardIdOperate(bean.getId_card()));
            // Only status 3 reveals the action button; any status other than 1, 2 or 3 leaves the
            // image and label unchanged.
            if (realStatus.getStatus() == 1) {//审核成功
                resultImage.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_1"));
                statusText.setText("审核成功");
                statusText.setTextColor(MResourceUtils.getColor(mContext, "color_success"));

            } else if (realStatus.getStatus() == 2) {//审核中
                resultImage.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_2"));
                statusText.setText("审核中");
                statusText.setTextColor(MResourceUtils.getColor(mContext, "color_ing"));
            } else if (realStatus.getStatus() == 3) {//审核失败
                resultImage.setImageResource(MResourceUtils.getDrawableId(mContext, "shiming_3"));
                statusText.setText("审核失败");
                statusText.setTextColor(MResourceUtils.getColor(mContext, "color_fail"));
                actionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        // The action button is hidden up front, so it appears only after a failed status arrives.
        actionButton.setVisibility(View.GONE);
        titleText.setText("实名认证");

        // Without a user id no request is made and only a toast is shown.
        if (!TextUtils.isEmpty(CommUtils.getUserId())) {
            presenter.loadRealStatus(CommUtils.getUserId());
        } else {
            showToast("获取用户信息失败，请稍后重试");
        }
    }

    @Override
    public void initView() {
        backButton = (ImageView) MResourceUtils.getView(mView, "top_return");
        titleText = (TextView) MResourceUtils.getView(mView, "view_title");
        resultImage = (ImageView) MResourceUtils.getView(mView, "result_img");
        statusText = (TextView) MResourceUtils.getView(mView, "txt_status");
        realNameText = (TextView) MResourceUtils.getView(mView, "txt_real_name");
        idCardText = (TextView) MResourceUtils.getView(mView, "txt_id_card");
        actionButton = (TextView) MResourceUtils.getView(mView, "btn");

        actionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when CommUtils.isFastClick returns false.
        if (!CommUtils.isFastClick()) return;
        if (v.getId() == backButton.getId()) {
            if (loginFlow) {//正常登录流程
                // Statuses 1 and 2 continue login with the stored item; a failed, unknown or not
                // yet loaded status logs out instead.
                if (realStatus != null && (realStatus.getStatus() == 1 || realStatus.getStatus() == 2)) {//可进入游戏
                    CommUtils.loginNextOperate(mContext, xiaoHaoItem);
                } else {
                    SdkManager.getInstance().loginOut(false);//注销登录
                }
            } else {
                // Outside the login flow, back opens the SELECT_XIAOHAO page whatever the status
                // is.
                FloatSerBean bean = new FloatSerBean();
                bean.setXiaoHaoBean(xiaoHaoItem);
                PageOperaIm.getInstance().showView(PageType.SELECT_XIAOHAO, true, null, null, 5);//切换账号页
            }
        } else if (v.getId() == actionButton.getId()) {
            // Wraps the stored item in a FloatSerBean so the REAL_NAME_PAGE receives it.
            FloatSerBean bean = new FloatSerBean();
            bean.setXiaoHaoBean(xiaoHaoItem);
            PageOperaIm.getInstance().showView(PageType.REAL_NAME_PAGE, false, null, bean, 1);//实名认证页面
        }
    }
}
