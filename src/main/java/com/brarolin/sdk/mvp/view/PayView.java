/*
 * Runs the in-game payment page: it shows the product and price, lets the user pick one of five
 * pay ways and apply a coupon, then places an order through the presenter. initData asks the
 * presenter for a default coupon and the platform-coin and voucher balances, and the presenter
 * answers through the PayCallbackView callbacks. The selected way and coupon together decide the
 * "need to pay" text, which is shown in yuan or, for platform coins, in coins at ten per yuan.
 * Tapping next either orders at once or, for platform coins and vouchers, asks for confirmation in
 * a dialog first. The order reply routes to a result page for third-party payments or to an
 * order-status check, and every final outcome is reported to SdkManager.mPayCallLister before the
 * page closes and the small floating view returns.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.PtbDjqBean;
import com.brarolin.sdk.bean.XiaDanBean;
import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PayContract;
import com.brarolin.sdk.mvp.presenter.PayPresenter2;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LoginUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

public class PayView extends BaseView implements View.OnClickListener, PayContract.PayCallbackView {
    /**
     * Pay-way codes: the selected one is sent to createOrder as the pay way and compared against
     * in every branch below.
     */
    public static final String PAYWAY_ZFB = "zfb";
    private static final String PAYWAY_WX = "wx";
    private static final String PAYWAY_PTB = "ptb";
    private static final String PAYWAY_DJQ = "djq";
    public static final String PAYWAY_YL = "yl";
    private PayPresenter2 mPresenter;
    private FloatBean.PayBean mPayBean;
    /**
     * Holds the currently selected pay way, not a previous one; it starts as Alipay, so the Alipay
     * row must be the one drawn as selected in the layout.
     */
    private String mOldPayWay = PAYWAY_ZFB;//默认为支付宝
    /**
     * Coupon currently applied, from the presenter's default lookup; it counts only when both its
     * id and money are non-empty.
     */
    private YhqBean mYhqBean;

    private TextView mNext, mContentTitle, mZfbTxt, mWxTxt, mPtbTxt, mDjqTxt, mYlTxt, mDaoJuTxt, mMoneyTxt, mNeedPayTxt, mYhqTxt, mPtbYueTxt, mDjqYueTxt, mPtbNameTxt, mDanWeiTxt;
    private ImageView mTopReturn, mZfbImg, mWxImg, mPtbImg, mDjqImg, mYlImg;
    private RelativeLayout mZfbRel, mWxRel, mPtbRel, mDjqRel, mYlRel, mYhqRel;

    /**
     * 预下单交易号
     */
    private String mOrderNo;

    public PayView(Context context, FloatBean.PayBean payBean) {
        super(context);
        mPayBean = payBean;
    }

    @Override
    public void initView() {
        mNext = (TextView) MResourceUtils.getView(mView, "btn");
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mZfbRel = (RelativeLayout) MResourceUtils.getView(mView, "zfb_rel");
        mWxRel = (RelativeLayout) MResourceUtils.getView(mView, "wx_rel");
        mPtbRel = (RelativeLayout) MResourceUtils.getView(mView, "ptb_rel");
        mDjqRel = (RelativeLayout) MResourceUtils.getView(mView, "djq_rel");
        mYlRel = (RelativeLayout) MResourceUtils.getView(mView, "yl_rel");
        mYhqRel = (RelativeLayout) MResourceUtils.getView(mView, "yhq_rel");

        mZfbTxt = (TextView) MResourceUtils.getView(mView, "zfb_txt");
        mZfbImg = (ImageView) MResourceUtils.getView(mView, "zfb_select_img");

        mWxTxt = (TextView) MResourceUtils.getView(mView, "wx_txt");
        mWxImg = (ImageView) MResourceUtils.getView(mView, "wx_select_img");

        mPtbTxt = (TextView) MResourceUtils.getView(mView, "ptb_txt");
        mPtbImg = (ImageView) MResourceUtils.getView(mView, "ptb_select_img");

        mDjqTxt = (TextView) MResourceUtils.getView(mView, "djq_txt");
        mDjqImg = (ImageView) MResourceUtils.getView(mView, "djq_select_img");

        mYlTxt = (TextView) MResourceUtils.getView(mView, "yl_txt");
        mYlImg = (ImageView) MResourceUtils.getView(mView, "yl_select_img");

        mDaoJuTxt = (TextView) MResourceUtils.getView(mView, "daoju_name");
        mMoneyTxt = (TextView) MResourceUtils.getView(mView, "money_txt");
        mNeedPayTxt = (TextView) MResourceUtils.getView(mView, "need_money_txt");
        mPtbYueTxt = (TextView) MResourceUtils.getView(mView, "ptb_yue");
        mDjqYueTxt = (TextView) MResourceUtils.getView(mView, "djq_yue");
        mPtbNameTxt = (TextView) MResourceUtils.getView(mView, "ptb_name");
        mDanWeiTxt = (TextView) MResourceUtils.getView(mView, "danwei");
        mYhqTxt = (TextView) MResourceUtils.getView(mView, "yhq_txt");//优惠券

        mNext.setOnClickListener(this);
        mTopReturn.setOnClickListener(this);
        mZfbRel.setOnClickListener(this);
        mWxRel.setOnClickListener(this);
        mPtbRel.setOnClickListener(this);
        mDjqRel.setOnClickListener(this);
        mYlRel.setOnClickListener(this);
        mYhqRel.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means only a PayPresenter2 may be given here; initData dereferences mPresenter,
        // so this must run before initData.
        mPresenter = (PayPresenter2) presenter;
    }

    @Override
    public void initData() {
        mContentTitle.setText("支付");

        // Without a pay bean the product and price texts stay as laid out and no default coupon is
        // requested; only the balances are fetched.
        if (mPayBean != null) {
            mDaoJuTxt.setText(mPayBean.getProductName() == null ? "" : mPayBean.getProductName());
            mMoneyTxt.setText(mPayBean.getOriginalPrice() == null ? "￥0.00" : "￥" + mPayBean.getOriginalPrice());
            mNeedPayTxt.setText(mPayBean.getOriginalPrice() == null ? "0.00" : mPayBean.getOriginalPrice());
            // A missing price is sent as "0" so the coupon lookup always gets a number string; the
            // reply comes back in getDefaultDjqSuccess.
            mPresenter.getDefaultDjq(mPayBean.getOriginalPrice() == null ? "0" : mPayBean.getOriginalPrice());
        }

        mPresenter.getPtbAndDjq();
    }

    @Override
    public void onClick(View v) {
        String tempPay;
        if (v.getId() == mTopReturn.getId()) {//返回
            // isFastClick returning false means the tap came too soon after the last one, so it is
            // dropped; only back and next are guarded this way.
            if (!CommUtils.isFastClick())
                return;
            // Going back restores the small floating view, closes this page and reports a cancel
            // (NO_STATUS) to the game's pay listener, if one is set.
            SmallViewIm.getInstance().show();
            PageOperaIm.getInstance().remove();

            PayBackBean payBackBean = new PayBackBean();
            if (mPayBean != null) {
                payBackBean.setMoney("" + mPayBean.getOriginalPrice());
            }
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");
            if (SdkManager.mPayCallLister != null) {
                SdkManager.mPayCallLister.payBackResult(payBackBean);
            }
        } else if (v.getId() == mNext.getId()) {//下一步
            if (!CommUtils.isFastClick())
                return;
            xiaDanClick();
        } else if (v.getId() == mZfbRel.getId()) {
            tempPay = PAYWAY_ZFB;
            setPayWayStatus(tempPay);
        } else if (v.getId() == mWxRel.getId()) {
            tempPay = PAYWAY_WX;
            setPayWayStatus(tempPay);
        } else if (v.getId() == mPtbRel.getId()) {
            tempPay = PAYWAY_PTB;
            setPayWayStatus(tempPay);
        } else if (v.getId() == mDjqRel.getId()) {
            tempPay = PAYWAY_DJQ;
            setPayWayStatus(tempPay);
        } else if (v.getId() == mYlRel.getId()) {
            tempPay = PAYWAY_YL;
            setPayWayStatus(tempPay);
        } else if (v.getId() == mYhqRel.getId()) {//打开优惠券选择页面
            // The coupon page receives the original price (or "0") and the current coupon id (or
            // ""), so it can filter usable coupons and mark the one in use.
            FloatBean floatBean = new FloatBean();
            floatBean.setPara1(mPayBean != null ? mPayBean.getOriginalPrice() : "0");
            floatBean.setPara2(mYhqBean != null ? mYhqBean.getId() : "");
            PageOperaIm.getInstance().showView(PageType.YOUHUIQUAN_PAGE, false, floatBean, null, 4);
        }
    }

    /**
     * 设置是否选中某种支付方式
     */
    private void setPayWayStatus(String payWay) {
        // Re-selecting the current way returns early, so the new-way highlight and old-way reset
        // never run on the same row.
        if (payWay.equals(mOldPayWay))//点击的跟之前设置的一样
            return;
        double orignPrice = 0.00;//原价
        // An empty or missing price counts as 0; a non-numeric price would throw
        // NumberFormatException here, since this parse is not caught.
        if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getOriginalPrice())) {
            orignPrice = Double.parseDouble(mPayBean.getOriginalPrice());
        }

        // New way is highlighted first and the old one reset after; the price text written by the
        // new branch can be replaced by the old branch, which is why the platform-coin and voucher
        // branches below guard each other.
        if (payWay.equals(PAYWAY_ZFB)) {
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else if (payWay.equals(PAYWAY_WX)) {
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else if (payWay.equals(PAYWAY_PTB)) {
            // Platform-coin price is the yuan price times ten, rounded to a whole coin; e.g. 6.00
            // with a 2-yuan coupon gives 60 - 20 = "40", and without a coupon "60".
            String pintPrice = "";
            if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                double yuanOrignPrice = orignPrice * 10;
                try {
                    pintPrice = String.format("%.0f", (yuanOrignPrice - Double.parseDouble(mYhqBean.getMoney()) * 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pintPrice = String.format("%.0f", (orignPrice * 10));
            }
            // If the coupon money fails to parse, pintPrice stays empty and "0.00" is shown
            // instead.
            mNeedPayTxt.setText(TextUtils.isEmpty(pintPrice) ? "0.00" : pintPrice);
            // The coin-name label is shown and the yuan unit hidden, so the number reads as coins;
            // the old-way reset for coins reverses this.
            mPtbNameTxt.setVisibility(View.VISIBLE);
            mDanWeiTxt.setVisibility(View.GONE);
            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (payWay.equals(PAYWAY_DJQ)) {
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Vouchers take no coupon, so the coupon text becomes "coupon unavailable" and the
            // need-to-pay text the full original price.
            djqYhqStatus(true);

        } else if (payWay.equals(PAYWAY_YL)) {
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        if (mOldPayWay.equals(PAYWAY_ZFB)) {
            mZfbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mZfbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mZfbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_WX)) {
            mWxImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mWxTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mWxTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_PTB)) {
            // When moving to voucher, the voucher branch above has already set the price, so it is
            // not overwritten with a coupon-reduced one here.
            if (!payWay.equals(PAYWAY_DJQ)) {
                String pintPrice = "";
                if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                    try {
                        // Back to yuan: original price minus the coupon to two decimals, e.g. 6.00
                        // - 2 gives "4.00".
                        pintPrice = String.format("%.2f", (orignPrice - Double.parseDouble(mYhqBean.getMoney())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This reads mPayBean without a null check, unlike the coupon branch above.
                    pintPrice = mPayBean.getOriginalPrice() != null ? mPayBean.getOriginalPrice() : "0.00";
                }
                mNeedPayTxt.setText(pintPrice);
            }
            mPtbNameTxt.setVisibility(View.GONE);
            mDanWeiTxt.setVisibility(View.VISIBLE);
            mPtbImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mPtbTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mPtbTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (mOldPayWay.equals(PAYWAY_DJQ)) {
            mDjqImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mDjqTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mDjqTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            // djqYhqStatus(false) rewrites the need-to-pay text in yuan; when the new way is
            // platform coins, the coin price already set above is saved here and put back after.
            CharSequence shownPrice = mNeedPayTxt.getText();
            djqYhqStatus(false);
            if (payWay.equals(PAYWAY_PTB)) {
                mNeedPayTxt.setText(shownPrice);
            }
        } else if (mOldPayWay.equals(PAYWAY_YL)) {
            mYlImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
            mYlTxt.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
            mYlTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Saved last so the reset branches above still see the way being left.
        mOldPayWay = payWay;
    }

    /**
     * Sets the coupon text and the need-to-pay text for the voucher case (true: no coupon, full
     * price) or any other case (false: the current coupon, if any, subtracted).
     */
    private void djqYhqStatus(boolean isDjq) {
        if (isDjq) {
            mYhqTxt.setText("优惠券不可用");
            if (mPayBean == null) {
                return;
            }
            mNeedPayTxt.setText(mPayBean.getOriginalPrice() != null ? mPayBean.getOriginalPrice() : "0.00");
        } else {
            // A coupon with an empty id or money counts as none: the discount shows "-￥0.00" and
            // the full original price is due.
            if (mYhqBean == null || TextUtils.isEmpty(mYhqBean.getId()) || TextUtils.isEmpty(mYhqBean.getMoney())) {
                mYhqTxt.setText("-￥0.00");
                if (mPayBean == null) {
                    return;
                }
                mNeedPayTxt.setText(mPayBean.getOriginalPrice() != null ? mPayBean.getOriginalPrice() : "0.00");
            } else {//有默认优惠券
                // Coupon money is parsed outside the try below, so a non-numeric value throws
                // here.
                mYhqTxt.setText("-￥" + String.format("%.2f", Double.parseDouble(mYhqBean.getMoney())));

                try {
                    // Any failure here, a null pay bean or an unparsable price, is caught and
                    // leaves the need-to-pay text unchanged.
                    double v = Double.parseDouble(mPayBean.getOriginalPrice()) - Double.parseDouble(mYhqBean.getMoney());
                    // Price is clamped at zero: 6.00 with an 8-yuan coupon gives -2, shown as
                    // "0.00".
                    mNeedPayTxt.setText(v <= 0.00 ? "0.00" : String.format("%.2f", v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getDefaultDjqSuccess(YhqBean yhqBean) {
        // A null row means initView has not run, so there are no views to update and the coupon is
        // not stored either.
        if (mYhqRel == null)
            return;
        mYhqBean = yhqBean;
        // Applies the new coupon at once, except that with vouchers selected it stays unavailable.
        djqYhqStatus(mOldPayWay.equals(PAYWAY_DJQ));
    }

    @Override
    public void checkPtbAndDjqSuccess(PtbDjqBean ptbDjqBean) {
        // Both balances fall back to "0.00" when the reply or a field is empty.
        if (ptbDjqBean != null) {
            mPtbYueTxt.setText(TextUtils.isEmpty(ptbDjqBean.getPtb()) ? "平台币：0.00" : "平台币：" + ptbDjqBean.getPtb());
            mDjqYueTxt.setText(TextUtils.isEmpty(ptbDjqBean.getDjq()) ? "代金券：0.00" : "代金券：" + ptbDjqBean.getDjq());
        } else {
            mPtbYueTxt.setText("平台币：0.00");
            mDjqYueTxt.setText("代金券：0.00");
        }
    }

    /**
     * 下单请求
     */
    final void xiaDan() {
        // Order number is reset before the request so a stale one is never used if the new order
        // fails.
        mOrderNo = "";
        String youHuiId = "";

        // Vouchers cannot be combined with a coupon, so no coupon id is sent for them.
        if (!mOldPayWay.equals(PAYWAY_DJQ)) {//优惠券id
            if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getId()))
                youHuiId = mYhqBean.getId();
        }
        String isLong = "0";
        // isLong is "1" when logged in, or on a first launch whose login count is 1; it travels
        // with the order and comes back in xiaDanSuccess, where it decides which payment string is
        // required.
        if (LoginUtils.isLogin() || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 1)) {
            isLong = "1";
        }
        // mPayBean is dereferenced without a check; xiaDanClick returns before reaching here when
        // it is null.
        mPresenter.createOrder(mPayBean.getUserId(), mOldPayWay, mPayBean.getRoleId(), mPayBean.getServerId(), mPayBean.getAltAccount(),
                mPayBean.getProductName(), mPayBean.getProductDesc(), mPayBean.getOriginalPrice(), "1", mPayBean.getOriginalPrice(),
                mPayBean.getAttach(), youHuiId, isLong);
    }

    @Override
    public void xiaDanSuccess(XiaDanBean xiaDanBean, String payWay, String isLong) {
        // A null reply means no order was created: a toast asks to retry and the page stays open.
        if (xiaDanBean == null) {
            showToast("获取订单失败，请稍后重试");
            return;
        }
        mOrderNo = xiaDanBean.getTradeNo() == null ? "" : xiaDanBean.getTradeNo();//交易号
        if (payWay.equals(PAYWAY_ZFB)) {
            // Which payload must be present depends on isLong: when it is not "1" (or on a first
            // launch with login count 0) the Alipay string is required, when it is "1" (or first
            // launch with count 1) the general pay string is; if both tests hold, both are.
            if (((!isLong.equals("1") || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 0)) && TextUtils.isEmpty(xiaDanBean.getAliPay())) ||
                    ((isLong.equals("1") || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 1)) && TextUtils.isEmpty(xiaDanBean.getPay()))) {
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            // The order is reported to a third-party tracker before the result page opens, so a
            // missing payload above means it is not reported.
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            FloatBean floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            floatBean.setPara1(payWay);
            floatBean.setPara2(mOrderNo);
            floatBean.setPara4(xiaDanBean.getAliPay());
            // The result page gets the pay bean, order number, both payment strings and whether
            // isLong was "1", so it can choose which string to use.
            floatBean.setPara5(isLong.equals("1"));
            floatBean.setPara6(xiaDanBean.getPay());
            PageOperaIm.getInstance().showView(PageType.MY_PAY_RESULT_PAGE, false, floatBean,
                    null, 3);

        } else if (payWay.equals(PAYWAY_WX)) {
            // Same required-payload rule as Alipay, with the WeChat string in place of the Alipay
            // one.
            if (((!isLong.equals("1") || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 0)) && TextUtils.isEmpty(xiaDanBean.getWeChatPay())) ||
                    ((isLong.equals("1") || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 1)) && TextUtils.isEmpty(xiaDanBean.getPay()))) {
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            FloatBean floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            // Unlike the Alipay branch, Para1 carries the WeChat payment string itself rather than
            // the pay-way code.
            floatBean.setPara1(xiaDanBean.getWeChatPay());
            floatBean.setPara2(mOrderNo);
            floatBean.setPara5(isLong.equals("1"));
            floatBean.setPara6(xiaDanBean.getPay());
            PageOperaIm.getInstance().showView(PageType.WX_PAY_RESULT_PAGE, false, floatBean,
                    null, 3);

        } else if (payWay.equals(PAYWAY_PTB) || payWay.equals(PAYWAY_DJQ)) {//平台币，代金券支付状态查询
            // Coin and voucher payments need no external app, so the order's status is checked at
            // once and the outcome arrives in checkOrderStatusSuccess.
            if (!TextUtils.isEmpty(CommUtils.getUserId()) || !TextUtils.isEmpty(mOrderNo)) {
                mPresenter.checkOrderStatus(CommUtils.getUserId(), mOrderNo, payWay);
            } else {
                // With neither a user id nor an order number the status cannot be checked, so an
                // undetermined result is reported and the page closes.
                PayBackBean payBackBean = new PayBackBean();
                if (mPayBean != null) {
                    payBackBean.setMoney("" + mPayBean.getOriginalPrice());
                }
                payBackBean.setStatus(PayStatus.NO_STATUS);
                payBackBean.setMsg("无法判别支付是否成功，具体请查看后台数据");
                if (SdkManager.mPayCallLister != null) {
                    SdkManager.mPayCallLister.payBackResult(payBackBean);
                }
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            }

        } else if (payWay.equals(PAYWAY_YL)) {
            // UnionPay uses a single payment string, with no isLong rule.
            if (TextUtils.isEmpty(xiaDanBean.getUnionPay())) {
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            ThirdSdkReport.ksXiaDan("" + mPayBean.getOriginalPrice());
            FloatBean floatBean = new FloatBean();
            floatBean.setPayBean(mPayBean);
            floatBean.setPara1(payWay);
            floatBean.setPara2(mOrderNo);
            floatBean.setPara4(xiaDanBean.getUnionPay());
            PageOperaIm.getInstance().showView(PageType.MY_PAY_RESULT_PAGE, false, floatBean,
                    null, 3);

        }
    }

    @Override
    public void checkOrderStatusSuccess(int zhiDuan, String payWay) {
        PayBackBean payBackBean = new PayBackBean();
        if (mPayBean != null) payBackBean.setMoney("" + mPayBean.getOriginalPrice());

        if (zhiDuan == 0) {
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");
        } else if (zhiDuan == 1) {
            // Only a successful payment is reported to the trackers.
            maiDian(payWay);
            payBackBean.setStatus(PayStatus.SUCCESS);
            payBackBean.setMsg("支付成功");
        } else if (zhiDuan == 2) {
            payBackBean.setStatus(PayStatus.FAIL);
            payBackBean.setMsg("支付失败");
        }

        if (!TextUtils.isEmpty(payBackBean.getMsg()))
            showToast(payBackBean.getMsg());

        if (SdkManager.mPayCallLister != null) {
            SdkManager.mPayCallLister.payBackResult(payBackBean);
        }
        // Whatever the status, the page closes and the small floating view returns.
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    /**
     * 埋点
     *
     * @param zfFlag 支付方式标识
     */
    private void maiDian(String zfFlag) {
        // Without a pay bean, money and product name stay empty strings in every report.
        String money = "";
        String productName = "";
        if (mPayBean != null) {
            money = "" + mPayBean.getOriginalPrice();
            productName = "" + mPayBean.getProductName();
        }

        String payType = "";
        // WeChat has no label here and matches neither reporting branch below, so for it only the
        // EventReporter call at the end runs.
        if (zfFlag.equals(PAYWAY_ZFB)) payType = "支付宝";
        else if (zfFlag.equals(PAYWAY_PTB)) payType = "平台币";
        else if (zfFlag.equals(PAYWAY_DJQ)) payType = "代金券";
        else if (zfFlag.equals(PAYWAY_YL)) payType = "银联在线";

        if (zfFlag.equals(PAYWAY_ZFB) || zfFlag.equals(PAYWAY_YL) || zfFlag.equals(PAYWAY_DJQ)) {//这三种支付方式，money就是钱
            ThirdSdkReport.dyPayReport("", productName, mOrderNo, payType, "¥", money);
            ThirdSdkReport.ksPay(money);
            ThirdSdkReport.aliPayEvent(money);
            ThirdSdkReport.baiduPay(money);

        } else if (zfFlag.equals(PAYWAY_PTB)) {//money为平台币，实际的钱需要除以10
            String rmbMoney = "";
            if (!TextUtils.isEmpty(money)) {
                try {
                    // The price string is divided by ten as a float, e.g. "60" becomes "6.00"; a
                    // parse failure leaves rmbMoney empty.
                    rmbMoney = String.format("%.2f", Float.parseFloat(money) / 10.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ThirdSdkReport.dyPayReport("", productName, mOrderNo, payType, "¥", rmbMoney);
            ThirdSdkReport.ksPay(rmbMoney);
            ThirdSdkReport.aliPayEvent(rmbMoney);
            ThirdSdkReport.baiduPay(money);
        }

        // This general event always gets the undivided money string, whatever the pay way.
        EventReporter.report(mContext, EventReporter.EVENT_PAY, "" + money);
    }


    /**
     * One dialog instance is kept and reused across confirmations.
     */
    NormalDialog mNormalDialog;

    /**
     * 支付时弹窗提醒
     */
    private void payNoticeShow() {
        double orignPrice = 0.00;//原价
        if (mPayBean != null && !TextUtils.isEmpty(mPayBean.getOriginalPrice())) {
            orignPrice = Double.parseDouble(mPayBean.getOriginalPrice());
        }

        String msg = "";
        // Coin amount is computed the same way as the price shown when coins are selected: ten
        // coins per yuan, less ten per coupon yuan, rounded.
        if (mOldPayWay.equals(PAYWAY_PTB)) {
            if (mYhqBean != null && !TextUtils.isEmpty(mYhqBean.getMoney()) && !TextUtils.isEmpty(mYhqBean.getId())) {
                double yuanOrignPrice = orignPrice * 10;
                try {
                    msg = String.format("%.0f", (yuanOrignPrice - Double.parseDouble(mYhqBean.getMoney()) * 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                msg = String.format("%.0f", (orignPrice * 10));
            }
            msg = "确定用" + msg + "平台币进行支付？";
        } else if (mOldPayWay.equals(PAYWAY_DJQ)) {
            // The voucher prompt uses the full original price because coupons do not apply to
            // vouchers.
            msg = "确定用" + (mPayBean != null && !TextUtils.isEmpty(mPayBean.getOriginalPrice()) ? mPayBean.getOriginalPrice() : "0.00") + "代金券进行支付？";
        }

        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        // The listener is replaced on every call; cancel does nothing and confirm places the
        // order.
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
            }

            @Override
            public void sure() {
                xiaDan();
            }
        });
        Bundle bundle = NormalDialog.getBundleCenter("支付提醒", msg, "取消", "确定", false, false);
        mNormalDialog.setArguments(bundle);

        // The isAdded check stops a second add of the same fragment; executePendingTransactions
        // applies the add at once so a quick second tap already sees it added.
        if (!mNormalDialog.isAdded()) {
            // mContext must be an Activity here, or the cast throws ClassCastException.
            FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
            fragmentManager.beginTransaction().add(mNormalDialog, "changeAccountShow").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    private void xiaDanClick() {
        if (mPayBean == null) {
            showToast("获取用户信息失败，请稍后重试");
            return;
        }

        boolean ckLoginStatus = LoginUtils.isLogin();
        // The WeChat install check is skipped on a first launch or when logged in.
        if (mOldPayWay.equals(PAYWAY_WX) && !GlobalConfig.isFirstLaunch && !ckLoginStatus
                && !CommUtils.isInstallApp(mContext, "com.tencent.mm")) {//微信支付前检测是否安装微信
            showToast("请安装微信后再进行付款！");
            return;
        }

        // Coins and vouchers are spent without leaving the app, so the user confirms in a dialog
        // whose confirm button then calls xiaDan.
        if (mOldPayWay.equals(PAYWAY_PTB) || mOldPayWay.equals(PAYWAY_DJQ)) {//平台币和代金券支付调用本地提示
            payNoticeShow();
            return;
        }
        xiaDan();
    }
}
