/*
 * Runs the payment step for an order and reports its outcome to the host through
 * SdkManager.mPayCallLister. initData picks one of three routes: it shows a QR image from faceUrl
 * for browser scanning, forwards the payment URL over a binder service that initView fetches by
 * reflection, or loads the URL in an embedded WebView that hands non-http schemes to other apps.
 * Tapping back or the confirm text either reports a cancel directly or asks WxPayPresenter to
 * refresh the order. The presenter's checkOrderStatusSuccess callback then builds the result,
 * fires the reporting calls on success and closes the page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.fragment.WxPayResultFragment2;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.OrderStatusRefreshContract;
import com.brarolin.sdk.mvp.presenter.WxPayPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.EventReporter;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.UMUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.recycleview.glide.glide.Glide;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WxPayResultView extends BaseView implements View.OnClickListener,
        OrderStatusRefreshContract.OrderStatusRefreshView {
    WxPayResultFragment2 mFragment;
    private ImageView mTopReturn;
    private TextView mContentTitle;
    private TextView mDesTxt;
    private ImageView mImgTop;
    private TextView mSureTxt;
    private WebView mWebView;

    private WxPayPresenter mPresenter;
    private String mTradeNo;
    private String mUrlStr;
    private FloatBean.PayBean mBean;
    private String mFaceUrl;
    private boolean mIsMoni;

    /**
     * Fetched by getService only when GlobalConfig.isFirstLaunch holds in initView; sendMessage
     * needs it to be alive.
     */
    private IBinder mVmService; // 云服务
    private static final int CODE_MSG_FORWARD = 25;   // 消息转发

    public WxPayResultView(WxPayResultFragment2 fragment, Context mContext, String urlStr, String tradeNo, FloatBean.PayBean bean, String faceUrl, boolean isMoni) {
        super(mContext);
        this.mFragment = fragment;
        this.mUrlStr = urlStr;
        this.mTradeNo = tradeNo;
        this.mBean = bean;
        this.mFaceUrl = faceUrl;
        this.mIsMoni = isMoni;
    }

    @Override
    public void initData() {
        // The QR route needs a faceUrl together with either the simulated flag or a first launch
        // with exactly one login; for example, isFirstLaunch true with loginCount 2 and mIsMoni
        // false falls through to the other routes.
        final boolean hospLeanBackUserLogin = mIsMoni || (GlobalConfig.isFirstLaunch && GlobalConfig.loginCount == 1);
        final boolean isFTV = !TextUtils.isEmpty(mFaceUrl) && hospLeanBackUserLogin;

        if (isFTV) {
            mContentTitle.setText("浏览器扫码支付");
            mDesTxt.setText("使用手机浏览器扫码支付");
            Log.e("wsdk",mFaceUrl + "22");
            if (mFaceUrl != null) {
                Glide.with(mContext).load(mFaceUrl).into(mImgTop);
            }
        } else {
            // Relies on initView having fetched the binder under the same flag; if that lookup
            // failed, sendMessage only shows a toast.
            if (GlobalConfig.isFirstLaunch) { // 通过云服务转发支付链接
                sendMessage(333, mUrlStr, "wx");
            } else {
                // 通过webview加载url
                mContentTitle.setText("微信支付");

                //判断是否安装微信客户端
                boolean isInstallWx = CommUtils.isInstallApp(mContext, "com.tencent.mm");
                // Without the app installed, the WebView is never set up or loaded, so the user
                // can only leave through the back or confirm controls.
                if (!isInstallWx) {
                    showToast("请安装微信后再进行付款！");
                    return;
                }
                //进行充值，跳转微信支付，此处使用webView
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setLoadsImagesAutomatically(true);
                mWebView.getSettings().setAppCacheEnabled(false);
                mWebView.getSettings().setDomStorageEnabled(true);

                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        // Returning false keeps http and https pages inside the WebView; any other
                        // scheme is launched as an intent so the payment app can open it.
                        if (s.startsWith("http:") || s.startsWith("https:")) {
                            return false;
                        }
                        // Otherwise allow the OS to handle it
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        GlobalConfig.isDebug = true;
                        // Started through the fragment so that its onActivityResult receives
                        // request code 1001.
                        mFragment.startActivityForResult(intent, 1001);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling refuses the page load on any certificate error instead of
                        // proceeding.
                        handler.cancel();
                    }
                });

                //请求头添加 Referer
                Map<String, String> header = new HashMap<>();
                header.put("Referer", "http://sdk.vendor.example");

                // The Referer header is sent with this first request only; loads that follow links
                // are made by the WebView itself.
                mWebView.loadUrl(mUrlStr, header);

            }
        }
    }

    @Override
    public void initView() {
        this.mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        this.mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        this.mDesTxt = (TextView) MResourceUtils.getView(mView, "des_txt");
        this.mImgTop = (ImageView) MResourceUtils.getView(mView, "img_top");
        this.mSureTxt = (TextView) MResourceUtils.getView(mView, "sure_txt");
        this.mWebView = (WebView) MResourceUtils.getView(mView, "webview");

        mTopReturn.setOnClickListener(this);
        mSureTxt.setOnClickListener(this);

        // Done here so the binder exists before initData may call sendMessage.
        if (GlobalConfig.isFirstLaunch) {
            getVmService();
        }
    }

    @Override
    public void onClick(View view) {
        if (!CommUtils.isFastClick()) {
            return;
        }
        // 点击取消支付操作
        if (view.getId() == mTopReturn.getId()
                || view.getId() == mSureTxt.getId()) {
            // With no user id and no trade number there is no order to query, so the cancel is
            // reported locally; otherwise the presenter is asked for the order's status.
            if (TextUtils.isEmpty(CommUtils.getUserId())
                    && TextUtils.isEmpty(mTradeNo)) { // 取消充值
                // 微信 支付 回调
                PayBackBean payBackBean = new PayBackBean();
                if (mBean != null) {
                    // Money is the original price turned into a string; without a bean it is left
                    // unset.
                    payBackBean.setMoney(mBean.getOriginalPrice() + "");
                }
                payBackBean.setStatus(PayStatus.NO_STATUS);
                payBackBean.setMsg("取消支付");
                if (SdkManager.mPayCallLister != null) {
                    SdkManager.mPayCallLister.payBackResult(payBackBean);
                }
                // 结束交易
                PageOperaIm.getInstance().remove();
                SmallViewIm.getInstance().show();
            } else {
                mPresenter.refreshOrderStatus(CommUtils.getUserId(), mTradeNo);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (WxPayPresenter) presenter;
    }


    @Override
    public void checkOrderStatusSuccess(int status) {
        PayBackBean payBackBean = new PayBackBean();
        if (mBean != null) {
            payBackBean.setMoney(mBean.getOriginalPrice() + "");
        }
        // Status 0 maps to cancel, 1 to success with reporting, and 2 to failure. Any other value
        // leaves the message empty, so no toast is shown, but the callback still receives the bean
        // and the page still closes.
        if (status == 0) {
            payBackBean.setStatus(PayStatus.NO_STATUS);
            payBackBean.setMsg("取消支付");
        } else if (status == 1) {
            maiDian();
            payBackBean.setStatus(PayStatus.SUCCESS);
            payBackBean.setMsg("支付成功");
        } else if (status == 2) {
            payBackBean.setStatus(PayStatus.FAIL);
            payBackBean.setMsg("支付失败");
        }
        if (!TextUtils.isEmpty(payBackBean.getMsg())) {
            showToast(payBackBean.getMsg());
        }
        if (SdkManager.mPayCallLister != null) {
            SdkManager.mPayCallLister.payBackResult(payBackBean);
        }
        // 结束交易
        PageOperaIm.getInstance().remove();
        SmallViewIm.getInstance().show();
    }

    private void getVmService() {
        String arg = "RedfingerRomService";// API level 27 -- business ，其它版本 -- RedfingerRomService
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            arg = "business";
        }
        getService(arg);
    }

    private void getService(String arg) {
        // A cached binder is reused while it is alive, so the service is looked up again only
        // after it dies or if it was never found.
        if (mVmService == null || !mVmService.isBinderAlive()) {
            try {
                // ServiceManager is a hidden platform class, so it is reached by reflection; a
                // null result or any exception only produces a toast and leaves mVmService
                // unchanged.
                Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                Method method = serviceManager.getMethod("getService", String.class);
                method.setAccessible(true);
                Object invoke = method.invoke(null, arg);
                if (invoke != null) {
                    mVmService = (IBinder) invoke;
                } else {
                    showToast("获取云服务失败");
                }
            } catch (Exception e) {
                showToast("获取云服务报错:");
            }
        }
    }

    /**
     * 通过云服务转发消息，VM 返回 1 表示已转发到远端
     */
    public void sendMessage(int i, String url, String wxType) {
        // Without a live binder nothing is sent and the user only sees a toast.
        if (mVmService != null && mVmService.isBinderAlive()) {
            try {
                // The parcel carries the int, the URL and the type string in that order, and the
                // receiver must read them in the same order.
                Parcel data = Parcel.obtain();
                data.writeInt(i);
                data.writeString(url);
                data.writeString(wxType);
                Parcel reply = Parcel.obtain();
                // With flag 0, transact blocks until the remote side replies; its boolean only
                // says the call was delivered, while the int in the reply says whether the VM
                // forwarded it onward.
                Boolean result = mVmService.transact(CODE_MSG_FORWARD, data, reply, 0);
                if (result) {
                    Logger.logErrorForce("send message to VM success!");
                } else {
                    showToast("send message to VM failed!");
                }
                data.recycle();
                int vmResult = reply.readInt();
                if (vmResult == 1) {
                    Logger.logErrorForce("VM sent the message to remote success!"); // VM发送远端消息转发请求成功
                } else {
                    showToast("VM sent the message to remote failed! result: " + vmResult); // VM发送远端消息转发请求失败
                }
                reply.recycle();
            } catch (RemoteException e) {
                showToast("sendMessage exception");
            }
        } else {
            showToast("send message but VM service is not available!");
        }
    }

    private void maiDian() {
        // Each field starts as an empty string and has values appended, so a missing login or bean
        // yields empty strings rather than null arguments.
        String userName = "";
        if (GlobalConfig.userLogin != null) {
            userName += GlobalConfig.userLogin.getUsername();
        }
        String unitPrice = "";
        String productName = "";
        String role = "";
        String serverName = "";
        if (mBean != null) {
            unitPrice += mBean.getOriginalPrice();
            productName += mBean.getProductName();
            role += mBean.getRoleId();
            serverName += mBean.getServerId();
        }

        String channel = CommUtils.getChannelId();
        String device = CommUtils.getDeviceId();
        // Every reporting call below receives these same strings, with the payment method fixed to
        // this value for this view.
        String payMethod = "微信";

        // 友盟支付统计
        UMUtils.payMaiDian(mContext, userName, channel, device, payMethod, unitPrice, productName, role, serverName, mTradeNo);
        // 首笔充值统计
        UMUtils.firstPayMaiDian(mContext, userName, channel, device, payMethod, unitPrice, productName, role, serverName, mTradeNo);
        // 抖音支付上报
        ThirdSdkReport.dyPayReport("", productName, mTradeNo, payMethod, "¥", unitPrice);
        // 快手支付上报
        ThirdSdkReport.ksPay(unitPrice);
        // 支付宝支付上报
        ThirdSdkReport.aliPayEvent(unitPrice);
        // 百度支付上报
        ThirdSdkReport.baiduPay(unitPrice);
        // 支付事件上报
        EventReporter.report(mContext, EventReporter.EVENT_PAY, unitPrice + "");
    }

}
