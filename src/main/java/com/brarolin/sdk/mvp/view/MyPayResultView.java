/*
 * Shows a payment screen for one order and starts the payment that mPayType selects. "yl" opens
 * the payment string as a VIEW intent, and "zfb" runs Alipay's PayTask on a worker thread or shows
 * a QR code. When GlobalConfig.isFirstLaunch is set, both types instead pass the string to a
 * system binder service through sendMessage. initView binds the views and, in that mode, looks up
 * the binder, so initData depends on it having run. The presenter's order check answers in
 * checkOrderStatusSuccess, which reports a PayBackBean to SdkManager.mPayCallLister, fires
 * analytics on success, and swaps the page for the small floating view.
 */
package com.brarolin.sdk.mvp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.OrderStatusContract;
import com.brarolin.sdk.mvp.presenter.PayPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.ThreadPoolManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import java.lang.reflect.Method;
import java.util.Map;

public class MyPayResultView extends BaseView implements View.OnClickListener, OrderStatusContract.OrderStatusView {
    private TextView mSureTxt;
    private TextView mContentTitle;
    private ImageView mTopReturn;
    private TextView mDesTxt;
    private ImageView mImgTop;

    private PayPresenter mPresenter;
    private String mPayType;
    private String mTradeNo;
    private FloatBean.PayBean mBean;
    /**
     * Payment-way label passed to maiDian. It stays empty when initData returns before setting it,
     * as in the QR-code branch.
     */
    private String mMainDianPayWay = "";
    /**
     * When true, a "zfb" order with a non-empty mFaceUrl shows a scan-to-pay QR code instead of
     * launching the app payment.
     */
    private boolean mIsMoni = false;
    /**
     * Binder found by getService through ServiceManager. It stays null until a lookup succeeds,
     * and only sendMessage uses it.
     */
    private IBinder mVmService;
    private static final int CODE_MSG_FORWARD = 0x19;       //转发app消息
    /**
     * Payment payload: a URI for "yl", an order string for PayTask in "zfb", or the text forwarded
     * by sendMessage in first-launch mode.
     */
    String mPayNeed;
    private String mFaceUrl;

    public MyPayResultView(Context context,String payType,String tradeNo,String payNeed,FloatBean.PayBean bean
    ,boolean isMoni,String faceUrl) {
        super(context);
        this.mBean = bean;
        this.mPayType = payType;
        this.mTradeNo = tradeNo;
        this.mPayNeed = payNeed;
        this.mIsMoni   = isMoni;
        this.mFaceUrl = faceUrl;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mContentTitle = MResourceUtils.getView(mView, "view_title");
        mSureTxt = MResourceUtils.getView(mView, "sure_txt");
        mDesTxt = MResourceUtils.getView(mView, "des_txt");
        mImgTop  = MResourceUtils.getView(mView,"img_top");


        mTopReturn.setOnClickListener(this);
        mSureTxt.setOnClickListener(this);

        mContentTitle.setText("支付");
        mDesTxt.setText("请进行支付");

        // Looks up the binder here so that sendMessage, called from initData in the same mode,
        // finds it ready.
        if (GlobalConfig.isFirstLaunch) {
            getVmService();
        }
    }

    @Override
    public void onClick(View view) {
        // The click is ignored unless CommUtils.isFastClick() returns true, which throttles
        // repeated taps.
        if (!CommUtils.isFastClick()) return;

        if (view.getId() == mTopReturn.getId()
                || view.getId() == mSureTxt.getId()) {
            //未登录且无订单号时不走网络验证订单
            if (!TextUtils.isEmpty(CommUtils.getUserId()) || !TextUtils.isEmpty(mTradeNo)) {
                // The order is checked over the network when either the user id or the trade
                // number is present. The answer arrives later in checkOrderStatusSuccess, which
                // also closes the page.
                mPresenter.checkOrderStatus(CommUtils.getUserId(), mTradeNo);
            } else {
                // Local cancel path: the caller receives NO_STATUS with the original price as
                // money, then the page is removed just as after a network check.
                PayBackBean bean = new PayBackBean();
                if (mBean != null) bean.setMoney(mBean.getOriginalPrice() + "");
                bean.setStatus(PayStatus.NO_STATUS);
                bean.setMsg("取消支付");
                if (SdkManager.mPayCallLister != null) {
                    SdkManager.mPayCallLister.payBackResult(bean);
                }
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            }
        }
    }

    @Override
    public void initData() {

        if (TextUtils.isEmpty(mPayType)) {
            showToast("获取支付方式失败，请返回重试");
            return;
        }
        // In the "yl" branch, an empty mPayNeed stops after a toast, leaving the screen open with
        // only the back and confirm buttons.
        if (mPayType.equals("yl")) {
            mMainDianPayWay = "银联";
            //银联支付
            mContentTitle.setText("银联支付");
            mDesTxt.setText("请在银联中进行支付");

            if (TextUtils.isEmpty(mPayNeed)) {
                showToast("获取支付信息失败，请稍后重试");
                return;
            }


            // Outside first-launch mode, the payload URI opens in whatever app handles VIEW.
            // Otherwise it goes to the binder service on channel 222.
            if (!GlobalConfig.isFirstLaunch) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(mPayNeed));
                mContext.startActivity(intent);
            } else {
                sendMessage(222, mPayNeed, mPayType);
            }
        } else if (mPayType.equals("zfb")) {
            // QR-code case. For example, with isMoni false, isFirstLaunch true and loginCount 1, a
            // non-empty mFaceUrl shows the QR code. With loginCount 2 the flow falls through to
            // the app payment.
            if (mIsMoni || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount==1)) {
                if (!TextUtils.isEmpty(mFaceUrl)) {
                    mContentTitle.setText("支付宝面对面支付");
                    mDesTxt.setText("使用手机在支付宝中扫码支付");
                    // Renders an 80dp square QR bitmap. A null bitmap leaves the image view
                    // unchanged.
                    Bitmap bitmap = CommUtils.createQRCodeBitmap(mFaceUrl, CommUtils.dip2px(mContext, 80),
                            CommUtils.dip2px(mContext, 80));
                    if (bitmap != null) mImgTop.setImageBitmap(bitmap);
                    // Returns without starting any payment or order check. The user ends this flow
                    // through the back or confirm click.
                    return;
                }
            }

            mMainDianPayWay = "支付宝";
            //支付宝支付
            mContentTitle.setText("支付宝支付");
            mDesTxt.setText("请在支付宝中进行支付");

            if (TextUtils.isEmpty(mPayNeed)) {
                showToast("获取支付信息失败，请稍后重试");
                return;
            }
            if (!GlobalConfig.isFirstLaunch) {
                try {
                    // payV2 blocks until Alipay finishes, so it runs on the thread pool. Its
                    // result is then posted to the main thread because it touches the presenter
                    // and toasts.
                    ThreadPoolManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask((Activity) mContext);
                            Map<String, String> result = alipay.payV2(mPayNeed, true);
                            // A null result map gives a null status, which falls to the failure
                            // toast as "resultStatus:null".
                            final String resultStatus = result == null ? null : result.get("resultStatus");
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "9000" or "9324" triggers the server order check.
                                    // "6001" shows a cancellation message, and any other code is
                                    // shown in the failure text.
                                    if ("9000".equals(resultStatus) || "9324".equals(resultStatus)) {
                                        //发送查询订单请求
                                        mPresenter.checkOrderStatus(CommUtils.getUserId(), mTradeNo);
                                    } else {
                                        String msg = "支付失败\nresultStatus:" + resultStatus;
                                        if ("6001".equals(resultStatus))
                                            msg = "支付被用户取消";
                                        showToast(msg);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown while submitting the task reach this handler.
                    // Exceptions inside run() happen on the worker thread.
                    e.printStackTrace();
                    showToast("支付失败" + e);
                }
            } else
                sendMessage(111, mPayNeed, mPayType);
        }
    }

    /**
     * Writes channel, payload and pay type into a Parcel, in that order, and sends it with
     * transaction code CODE_MSG_FORWARD and flags 0, so the call waits for the reply. A reply int
     * of 1 counts as delivered. Every other outcome, including a dead or missing binder, shows a
     * toast.
     */
    public void sendMessage(int channel, String msg, String payType) {
        // 通过 VM 服务转发支付信息
        if (mVmService != null && mVmService.isBinderAlive()) {
            try {
                Parcel parcel = Parcel.obtain();
                parcel.writeInt(channel);
                parcel.writeString(msg);
                parcel.writeString(payType);
                Parcel reply = Parcel.obtain();
                if (mVmService.transact(CODE_MSG_FORWARD, parcel, reply, 0)) {
                    Logger.logErrorForce("send message to VM success!");
                } else {
                    showToast("send message to VM failed!");
                }
                parcel.recycle();

                // The reply is read even when transact returned false. In that case the value read
                // is whatever the reply parcel holds.
                int result = reply.readInt();
                if (result == 1) {
                    Logger.logErrorForce("VM sent the message to remote success!");
                } else {

                    showToast("VM sent the message to remote failed! result: " + result);
                }
                reply.recycle();
            } catch (RemoteException e) {
                showToast("sendMessage exception");

            }
        } else {
            showToast("send message but VM service is not available!");
        }
    }

    private void getVmService() {
        // The service name depends on the platform level: API 27 uses "business", and every other
        // level uses the other name.
        String name = Build.VERSION.SDK_INT == 27 ? "business" : "RedfingerRomService";
        getService(name);
    }

    /**
     * Calls the hidden static ServiceManager.getService by reflection, so invoke gets a null
     * receiver. A live binder already held skips the lookup. A null result keeps the old
     * mVmService and shows a toast.
     */
    private void getService(String name) {
        if (mVmService != null && mVmService.isBinderAlive()) {
            return;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> smClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = smClass.getMethod("getService", String.class);
            getServiceMethod.setAccessible(true);
            Object iBinder = getServiceMethod.invoke(null, name);

            if (iBinder != null) {
                mVmService = (IBinder) iBinder;
            } else {
                showToast("获取云服务失败");
            }
        } catch (Exception e) {

            showToast("获取云服务报错:");

        }
    }

    /**
     * Builds money and product-name strings from mBean, both empty when it is null, and sends them
     * to each analytics reporter. Only a status of 1 in checkOrderStatusSuccess calls this.
     */
    private void maiDian() {
        //第三方SDK上报
        String moeny = "";
        String proName = "";
        if (mBean != null) {
            moeny = mBean.getOriginalPrice() + "";
            proName = mBean.getProductName() + "";
        }
        ThirdSdkReport.dyPayReport("", proName, mTradeNo, mMainDianPayWay, "¥", moeny);
        ThirdSdkReport.ksPay(moeny);
        EventReporter.report(mContext, EventReporter.EVENT_PAY, moeny + "");
        ThirdSdkReport.aliPayEvent(moeny);
        ThirdSdkReport.baiduPay(moeny);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a PayPresenter. Any other type throws ClassCastException here.
        this.mPresenter = (PayPresenter) presenter;
    }

    /**
     * Maps the server status: 0 to NO_STATUS, 1 to SUCCESS plus maiDian, 2 to FAIL. Any other
     * value leaves status and message unset, so no toast appears, but the callback still gets the
     * bean and the page still closes.
     */
    @Override
    public void checkOrderStatusSuccess(int status) {
        PayBackBean bean = new PayBackBean();
        if (mBean != null) bean.setMoney(mBean.getOriginalPrice() + "");
        if (status == 0) {
            bean.setStatus(PayStatus.NO_STATUS);
            bean.setMsg("取消支付");
        } else if (status == 1) {
            maiDian();
            bean.setStatus(PayStatus.SUCCESS);
            bean.setMsg("支付成功");
        } else if (status == 2) {
            bean.setStatus(PayStatus.FAIL);
            bean.setMsg("支付失败");
        }

        if (!TextUtils.isEmpty(bean.getMsg()))
            showToast(bean.getMsg());
        if (SdkManager.mPayCallLister != null) {
            SdkManager.mPayCallLister.payBackResult(bean);
        }
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }


}
