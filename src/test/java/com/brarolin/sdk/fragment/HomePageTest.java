package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.AutoTapPagesTest.click;
import static com.brarolin.sdk.fragment.AutoTapPagesTest.find;
import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.dialog.AdvertDialog;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallView;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.weight.MyViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /**
     * The SDK's singletons outlive a test: a pay, point-settings or record-settings page left open by
     * an earlier test would make the ball tap bring that page back instead of the home page.
     */
    @Before
    public void noPageLeftOpen() {
        GlobalConfig.isPaying = false;
        LinePointUtils.getInstance().setSettingPageShowing(false);
        LineRecordUtils.getInstance().setRecordSettingShow(false);
    }

    private static BaseFragment top() {
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), "name_txt").equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    /** A tap on the ball opens the home page on the account centre; its grid opens the other pages. */
    @Test
    public void ballTapOpensAccountCentreWhoseGridOpensRealNameAndMoreGames() throws InterruptedException {
        login(backend, "13900000035");
        Activity activity = start();
        SmallViewIm.getInstance().show();
        idle();
        SmallView ball = SmallViewIm.getInstance().getView();
        tap(ball);

        assertEquals(View.GONE, ball.getVisibility());
        View home = PageOperaIm.getInstance().getView();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals("账户：" + GlobalConfig.userLogin.getUsername().substring(0, 3), text(home, "account_name").substring(0, 6));
        RecyclerView grid = home.findViewById(MResourceUtils.getViewId(activity, "recycle"));
        waitFor(() -> grid.getChildCount() > 0);
        // Real-name entry: the account's status comes from the backend; not yet verified opens the form.
        Thread.sleep(600);
        cell(grid, "实名认证").performClick();
        waitFor(() -> top() instanceof RealNameFragment);

        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        idle();
        Thread.sleep(600);
        cell(grid, "更多游戏").performClick();
        idle();
        assertTrue(top() instanceof MoreGameFragment);
    }

    /**
     * After login the ball tells of the gifts still to take and opens the home page on the gift tab;
     * the welfare tab lists the coupons to receive; "more" opens the agreements as H5 pages.
     */
    @Test
    public void ballTipOpensGiftTabThenWelfareTabAndMoreOpensAnAgreementPage() throws InterruptedException {
        login(backend, "13900000041");
        Activity activity = start();
        SdkManager.mLoginCallBack = new LoginCallBack() {
            @Override
            public void onLoginSuccess(LoginReturnBean loginReturnBean) {
            }

            @Override
            public void onLoginOut(LoginReturnBean loginReturnBean, int loginType) {
            }
        };
        CommUtils.loginNextOperate(activity, GlobalConfig.userLogin.getAltaccount());
        idle();
        // A new account has no alt account: the choice page adds one, which logs in.
        Thread.sleep(600);
        click(top().getView(), "btn");
        ViewGroup alts = (ViewGroup) find(top().getView(), "list_lin");
        waitFor(() -> alts.getChildCount() == 1);
        alts.getChildAt(0).performClick();
        idle();
        // A tap on the page background closes it and brings the ball back.
        click(PageOperaIm.getInstance().getView(), "fragment_container");
        idle();
        SmallView ball = SmallViewIm.getInstance().getView();
        waitFor(() -> ball.getGiftTxt().getVisibility() == View.VISIBLE);
        assertEquals("3个礼包可领取", ball.getGiftTxt().getText().toString());
        tap(ball);
        View home = PageOperaIm.getInstance().getView();
        MyViewPager tabs = (MyViewPager) find(home, "viewpager");
        assertEquals(2, tabs.getCurrentItem());

        click(home, "coin_fram");
        assertEquals(1, tabs.getCurrentItem());
        LinearLayout coupons = (LinearLayout) find(home, "list_lin");
        waitFor(() -> coupons.getChildCount() == 3);
        assertEquals("满10减2   ￥2   领取", ((TextView) coupons.getChildAt(0)).getText().toString());

        click(home, "user_fram");
        Thread.sleep(600);
        click(home, "more_txt");
        idle();
        assertTrue(top() instanceof MoreFragment);
        click(home, "part_3");
        idle();
        assertTrue(top() instanceof WebFragment);
        assertEquals("用户隐私协议", text(top().getView(), "view_title"));
        assertEquals(AgreementUrls.userPrivacyUrl, shadowOf((WebView) find(top().getView(), "webview")).getLastLoadedUrl());
        click(top().getView(), "top_return");
        idle();
        assertTrue(top() instanceof MoreFragment);
    }

    /**
     * The answer of a register on the SDK's page carries the backend's advert: closing a page (a touch away from its
     * panel; one on its text leaves it) shows it, once per start; its picture opens the advert's address for this user.
     */
    @Test
    public void closingAPageShowsTheAdvertOnceWhosePictureOpensIt() throws InterruptedException {
        GlobalConfig.isEnabled = true;   // as at a start
        Activity activity = start();
        PageOperaIm.getInstance().showView(PageType.NORMAL_REGISTER_FLOAT, false, null, null, 4);
        idle();
        String account = "advert" + System.nanoTime() % 1000000;
        for (String field : new String[]{"account_edit", "psd_edit", "psd_edit_2"}) {
            ((TextView) find(top().getView(), field)).setText(account);
        }
        Thread.sleep(600);
        click(top().getView(), "oval_img");
        Thread.sleep(600);
        click(top().getView(), "btn");
        waitFor(() -> top() instanceof RealNameFragment);   // logged in: the real-name form
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, null, null, 3);
        idle();
        UpdateFragmentTest.touch(find(top().getView(), "account_name"));
        assertEquals(View.VISIBLE, PageOperaIm.getInstance().getView().getVisibility());
        UpdateFragmentTest.touchAwayFromPanel(PageOperaIm.getInstance().getView());
        assertNull(PageOperaIm.getInstance().getView());
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert instanceof AdvertDialog && advert.isShowing());
        click(advert.getWindow().getDecorView(), "img_center");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getDataString().startsWith(backend.getRootUrl() + "game/index.html?token="));
        assertTrue(open.getDataString().contains("&userId=" + CommUtils.getUserId() + "&"));
        assertFalse(advert.isShowing());

        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, null, null, 3);
        idle();
        click(PageOperaIm.getInstance().getView(), "fragment_container");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AdvertDialog).count());
    }

    /** An activity with the page overlay, the ball and its hide target on it. */
    private static Activity start() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);
        SmallViewIm.getInstance().attach(activity);
        HideIm.getInstance().attach(activity);
        return activity;
    }

    private static void tap(SmallView ball) {
        long t = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ball.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 20, 0));
        idle();
    }
}
