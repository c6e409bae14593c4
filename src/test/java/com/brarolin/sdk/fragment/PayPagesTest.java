package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static com.brarolin.sdk.fragment.LoginPagesTest.click;
import static com.brarolin.sdk.fragment.LoginPagesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.mvp.model.NormalRegisterModel;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backendstub.SdkBackendServer;

/**
 * The pay page and its result page against the backend stand-in: the billing stand-ins never pay,
 * so only the backend's order status (here set by the test) makes a payment succeed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    private static SdkBackendServer backend;
    private Activity activity;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    @Test
    public void orderIsReportedUnpaidUntilTheBackendHasItPaid() {
        activity = Robolectric.setupActivity(Activity.class);
        loggedIn("payer" + System.nanoTime() % 1000000);
        List<PayBackBean> results = new ArrayList<>();

        // Alipay (the default way): the stand-in answers "cancelled", the order stays unpaid.
        SdkManager.getInstance().showPay(activity, "r1", "s1", "60钻石", "钻石", "6.00", "key1", results::add);
        waitFor(() -> shown("zfb_rel") != null);
        assertEquals("6.00", text("need_money_txt"));
        click(shown("btn"));
        waitFor(() -> "支付被用户取消".equals(ShadowToast.getTextOfLatestToast()));
        click(shown("sure_txt"));
        waitFor(() -> results.size() == 1);
        assertEquals(PayStatus.NO_STATUS, results.get(0).getStatus());

        // WeChat (installed): its H5 pay page opens in the result page; unpaid, it reports no status.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        SdkManager.getInstance().showPay(activity, "r1", "s1", "60钻石", "钻石", "6.00", "key2", results::add);
        waitFor(() -> shown("wx_rel") != null);
        click(shown("wx_rel"));
        click(shown("btn"));
        waitFor(() -> shown("webview") != null);
        assertTrue(shadowOf((WebView) shown("webview")).getLastLoadedUrl().contains("tradeNo="));
        click(shown("sure_txt"));
        waitFor(() -> results.size() == 2);
        assertEquals(PayStatus.NO_STATUS, results.get(1).getStatus());

        // UnionPay: the pay string goes to the system; once the backend has the order paid, the
        // status check on the result page reports success to the game.
        SdkManager.getInstance().showPay(activity, "r1", "s1", "60钻石", "钻石", "6.00", "key3", results::add);
        waitFor(() -> shown("yl_rel") != null);
        click(shown("yl_rel"));
        click(shown("btn"));
        waitFor(() -> shown("sure_txt") != null);
        List<String> orders = backend.orderNumbers();
        String tradeNo = orders.get(orders.size() - 1);
        assertEquals(tradeNo, shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(backend.markPaid(tradeNo));
        click(shown("sure_txt"));
        waitFor(() -> results.size() == 3);
        assertEquals(PayStatus.SUCCESS, results.get(2).getStatus());
        assertEquals("6.00", results.get(2).getMoney());
    }

    /** An account made at the backend, logged in with an alt account added on the choice page (a new account has none). */
    private void loggedIn(String account) {
        JsonBean<UserLoginBean> reply = new ParserUtils<UserLoginBean>() {}
                .parse(new NormalRegisterModel().requestRegister(account, "secret88").blockingFirst());
        assertEquals(200, reply.getCode());
        CommUtils.loginSuccess(reply.getData(), account, "secret88");
        SdkManager.mLoginCallBack = new LoginCallBack() {
            @Override
            public void onLoginSuccess(LoginReturnBean bean) {
            }

            @Override
            public void onLoginOut(LoginReturnBean bean, int loginType) {
            }
        };
        PageOperaIm.getInstance().attach(activity);
        CommUtils.loginNextOperate(activity, reply.getData().getAltaccount());
        waitFor(() -> shown("list_lin") != null);
        click(shown("btn"));
        waitFor(() -> ((ViewGroup) shown("list_lin")).getChildCount() == 1);
        click(((ViewGroup) shown("list_lin")).getChildAt(0));
    }

    private View shown(String name) {
        return find(activity.getWindow().getDecorView(), MResourceUtils.getViewId(activity, name));
    }

    private String text(String name) {
        return ((TextView) shown(name)).getText().toString();
    }
}
