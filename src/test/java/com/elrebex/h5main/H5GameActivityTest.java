/*
 * Drives H5GameActivity under Robolectric by calling its page-facing bridge methods (init, login,
 * sendRoleInfo, recharge, generalTrigger, openBrowser, switchUrl) as the game page would. It then
 * checks what reaches the WebView, the h5game log tag, the SDK's static state and the reports
 * collected by the local backend. The backend is started once and shared by all tests, while each
 * test gets a freshly set-up activity and its forum_context WebView and tears it down afterwards.
 * SDK work completes on other threads and through the main looper, so most checks poll with
 * waitFor, which idles the looper between tries, instead of asserting at once.
 */
package com.elrebex.h5main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.fragment.LoginPagesTest;
import com.brarolin.sdk.mvp.model.RandomLoginModel;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeUserInfo;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiManager;

import java.security.Permission;
import java.util.concurrent.Callable;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    /**
     * Shared by every test of the class; start() hands back the server already running in this
     * class loader, so its users, orders and reports build up across tests.
     */
    private static SdkBackendServer backend;
    private ActivityController<H5GameActivity> controller;
    private H5GameActivity game;
    private WebView web;

    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    @Before
    public void openGame() {
        // setup() takes the activity through create, start, resume and visible, so the page load
        // and the SDK work it triggers begin here; the following idle runs what they posted to the
        // main looper before the WebView is looked up.
        controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        game = controller.get();
        idle();
        // The id is resolved by name through MResourceUtils, the same way the activity's own views
        // are looked up in these tests.
        web = game.findViewById(MResourceUtils.getViewId(game, "forum_context"));
    }

    @After
    public void closeGame() {
        // Only the activity is torn down; static SDK state such as SdkManager's callbacks and
        // GlobalConfig's user fields is left as the test ended it.
        controller.pause().stop().destroy();
    }

    @Test
    public void bridgeCallsReachTheSdkThroughJuHeSdkAndTheChannelContainer() throws Exception {
        // The answer to init is read from the first h5game log line with that prefix rather than
        // from the WebView, because the WebView's last loaded URL changes with every later page
        // call.
        game.init("{}");
        waitFor(() -> h5Log("initStr = javascript:setInitInfo(") != null);
        // pageArgument keeps what lies between the first '(' and the last ')', so a line "initStr
        // = javascript:setInitInfo({\"type\":\"1\"})" yields the JSON object {"type":"1"}.
        JSONObject initInfo = pageArgument(h5Log("initStr = javascript:setInitInfo("));
        assertEquals("2001", initInfo.getString("package_id"));
        assertEquals("1", initInfo.getString("type"));
        // the game, once visible, is drawn over the logo and loading texts
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        ViewGroup screen = (ViewGroup) web.getParent();
        // The WebView must be the last child of its parent, which is the child drawn on top of the
        // others.
        assertEquals(screen.getChildCount() - 1, screen.indexOfChild(web));

        // login: the container opens the SDK's login (agreement, optional update, login page), the SDK logs a guest in
        // at the backend
        game.login("{}");
        idle();
        // The login bridge call is expected to have registered the SDK's login callback by the
        // time the looper is idle.
        assertNotNull(SdkManager.mLoginCallBack);
        // The agreement is a DialogFragment tagged xieYiDialogShow; tapping its sure_txt view
        // agrees and lets the login flow go on.
        Dialog agreement = ((DialogFragment) game.getFragmentManager().findFragmentByTag("xieYiDialogShow")).getDialog();
        LoginPagesTest.click(agreement.findViewById(MResourceUtils.getViewId(game, "sure_txt")));
        waitFor(() -> shown("cancle") != null);
        // The view named cancle is tapped to get past the update offer, after which
        // account_login_txt shows that the login page is up.
        LoginPagesTest.click(shown("cancle"));
        waitFor(() -> shown("account_login_txt") != null);
        // Rather than typing on the login page, a guest account is requested from the backend
        // through RandomLoginModel and handed to CommUtils as if the page had logged it in.
        JsonBean<UserLoginBean> guest = new ParserUtils<UserLoginBean>() {
        }.parse(new RandomLoginModel().requestAutoLogin().blockingFirst());
        UserLoginBean user = guest.getData();
        CommUtils.loginSuccess(user, user.getUsername(), user.getPassWord());
        CommUtils.loginNextOperate(game, user.getAltaccount());
        idle();
        // a new account has no alt account: the choice page adds one, which logs in
        View choice = GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1).getView();
        Thread.sleep(510);   // the SDK drops taps closer than 500 ms to the last one
        choice.findViewById(MResourceUtils.getViewId(game, "btn")).performClick();
        ViewGroup alts = choice.findViewById(MResourceUtils.getViewId(game, "list_lin"));
        // Waits until the btn tap has added exactly one alt-account row before tapping it.
        waitFor(() -> alts.getChildCount() == 1);
        alts.getChildAt(0).performClick();
        idle();
        // The last URL the WebView loaded carries the login data for the page. juhe_user_id and
        // juhe_token must equal the chosen alt account's username and sign, and game_id 1001
        // matches the gameId of the game URL that SdkBackendServer.start() publishes.
        JSONObject login = pageArgument(shadowOf(web).getLastLoadedUrl());
        assertEquals(GlobalConfig.xiaoHaoItem.getUsername(), login.getString("juhe_user_id"));
        assertEquals(GlobalConfig.xiaoHaoItem.getSign(), login.getString("juhe_token"));
        assertEquals("07072", login.getString("channelId"));
        assertEquals("1001", login.getString("game_id"));

        // A push_role_create call is expected to reach the backend as a v1/Role/set report in
        // which role_name becomes roleName and server_id becomes zoneId.
        game.sendRoleInfo("{\"sendtype\":\"push_role_create\",\"role_id\":\"r1\",\"role_name\":\"勇士\","
                + "\"role_level\":\"3\",\"server_id\":\"s1\",\"server_name\":\"一区\"}");
        waitFor(() -> roleReport("r1") != null);
        assertEquals("勇士", roleReport("r1").get("roleName").getAsString());
        assertEquals("s1", roleReport("r1").get("zoneId").getAsString());
        // level up and role login report the role again, with its new level
        game.sendRoleInfo("{\"sendtype\":\"push_role_level\",\"role_id\":\"r1\",\"role_name\":\"勇士\","
                + "\"role_level\":\"4\",\"server_id\":\"s1\",\"server_name\":\"一区\"}");
        // roleReport returns the newest report for a role id, so this wait ends only once the
        // level-up report with level 4 has arrived.
        waitFor(() -> "4".equals(roleReport("r1").get("roleLevel").getAsString()));
        game.sendRoleInfo("{\"sendtype\":\"push_role_login\",\"role_id\":\"r2\",\"role_name\":\"法师\","
                + "\"role_level\":\"9\",\"server_id\":\"s2\",\"server_name\":\"二区\"}");
        waitFor(() -> roleReport("r2") != null);
        assertEquals("9", roleReport("r2").get("roleLevel").getAsString());

        // Cleared so that the pay callback used below can only be the one that recharge
        // registered; if recharge registered none, the call below throws a NullPointerException.
        SdkManager.mPayCallLister = null;
        game.recharge("{\"game_pay_sn\":\"cp-1\",\"product_name\":\"60元宝\",\"amount\":\"6.00\",\"product_id\":\"p6\"}");
        idle();
        // the SDK's pay page took the order; its result travels back through the container
        PayBackBean paid = new PayBackBean();
        // A FAIL result passed to the SDK's pay callback must come out as the container's failure
        // log line carrying the status name.
        paid.setStatus(PayStatus.FAIL);
        SdkManager.mPayCallLister.payBackResult(paid);
        assertNotNull(h5Log("h5game pay failed, errorcode = FAIL"));

        // SWITCHUSER must log the user out of the SDK, which clears GlobalConfig.userLogin, and
        // must report the logout under code 3.
        game.generalTrigger("SWITCHUSER");
        idle();
        assertNull(GlobalConfig.userLogin);
        assertNotNull(h5Log("onLogoutSuccess = 3"));

        // the reloaded page asks for the login again: the update is offered, 以后再说 leads to the login page, and a
        // second account logs in there and reaches the game
        game.login("{}");
        // This time the agreement is not waited for; the flow goes straight to the cancle view and
        // then to the account login page.
        waitFor(() -> shown("cancle") != null);
        LoginPagesTest.click(shown("cancle"));
        waitFor(() -> shown("account_login_txt") != null);
        LoginPagesTest.click(shown("account_login_txt"));
        // A second account is created at the backend, and its username and password are typed into
        // the account login page by hand.
        UserLoginBean second = new ParserUtils<UserLoginBean>() {
        }.parse(new RandomLoginModel().requestAutoLogin().blockingFirst()).getData();
        ((TextView) shown("acount_edit")).setText(second.getUsername());
        ((TextView) shown("psd_edit")).setText(second.getPassWord());
        LoginPagesTest.click(shown("select_img"));
        LoginPagesTest.click(shown("btn"));
        // The login leads to the real-name page; a name and an 18-character id number are
        // submitted, and the test waits until the status reads 审核中, meaning the submission is
        // under review.
        waitFor(() -> shown("card_txt") != null);
        ((TextView) shown("name_txt")).setText("李四");
        ((TextView) shown("card_txt")).setText("11010519491231002X");
        LoginPagesTest.click(shown("sure_btn"));
        waitFor(() -> shown("txt_status") != null && "审核中".equals(((TextView) shown("txt_status")).getText().toString()));
        // Going back from the real-name page lands on the alt-account list, where btn adds one alt
        // account and tapping its row logs in.
        LoginPagesTest.click(shown("top_return"));
        waitFor(() -> shown("list_lin") != null);
        LoginPagesTest.click(shown("btn"));
        waitFor(() -> ((ViewGroup) shown("list_lin")).getChildCount() == 1);
        LoginPagesTest.click(((ViewGroup) shown("list_lin")).getChildAt(0));
        assertEquals(second.getUsername(), GlobalConfig.userLogin.getUsername());
        // The game only counts as reached once the WebView has loaded a URL that contains the new
        // alt account's username.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains(GlobalConfig.xiaoHaoItem.getUsername()));
    }

    /** The visible view of that id name in the game's window, or null. */
    private View shown(String name) {
        return LoginPagesTest.find(game.getWindow().getDecorView(), MResourceUtils.getViewId(game, name));
    }

    @Test
    public void loginFailsWithoutTheAggregationParameters() {
        // A one-element array lets the anonymous callback store a result that the test method can
        // read afterwards.
        final String[] failure = new String[1];
        // Empty aggregation parameters must make the login fail with error code -1.
        JuHeSdk.getInstance().doJuHeSetNewParams("", "", "");
        JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
            @Override
            public void onLoginSuccess(JuHeUserInfo userInfo) {
                failure[0] = "success";
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg, String extra) {
                failure[0] = errorCode;
            }

            @Override
            public void onLogoutSuccess(String msg) {
            }
        });
        // No idle or wait comes first, so the failure must be delivered before doJuHeLogin
        // returns.
        assertEquals("-1", failure[0]);
    }

    @Test
    public void pageCallsForBrowserAddressNetworkAndLogout() {
        String page = backend.getRootUrl() + "game/index.html";
        game.openBrowser("{\"url\":\"" + page + "\"}");
        // openBrowser must start an ACTION_VIEW intent for the given URL instead of loading it
        // into the WebView.
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        game.switchUrl(page + "?server=2");
        idle();
        // switchUrl, by contrast, loads the URL into the game's own WebView.
        assertEquals(page + "?server=2", shadowOf(web).getLastLoadedUrl());

        // the network callback tells the page the signal level once the SDK is initialised
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network at half signal strength, so the
        // strength report has values to read.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        // The activity's registered network callbacks are called by hand; the test expects level 1
        // and type WIFI to reach the page for this setup.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), ShadowNetworkCapabilities.newInstance());
        }
        idle();
        assertEquals("javascript:setNetworkStrength({\"level\":1,\"type\":\"WIFI\"})", shadowOf(web).getLastLoadedUrl());

        // after the login page, the user centre trigger does nothing; logout and log-off each log out of the SDK
        game.login("{}");
        idle();
        // The user-centre trigger is sent after the login page is up and must add no logout line,
        // so only Logout and LOGOFF add to the count of 2 checked below.
        game.generalTrigger("YONGHUZHONGXIN");
        game.generalTrigger("Logout");
        game.generalTrigger("LOGOFF");
        idle();
        int logouts = 0;
        // Counts every h5game log line of this test whose message is exactly the logout line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("h5game")) {
            logouts += item.msg.equals("onLogoutSuccess = 3") ? 1 : 0;
        }
        assertEquals(2, logouts);
    }

    @Test
    public void backKeyOpensTheChannelExitDialogWhoseConfirmEndsTheGame() {
        pressBack();
        // The back key must open an exit dialog whose message asks whether to end the game now.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认现在结束游戏吗？", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button only closes the dialog; the game keeps running.
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());

        pressBack();
        SecurityManager previous = System.getSecurityManager();
        final int[] exitStatus = {-1};
        // This manager permits everything except System.exit, which it records and turns into a
        // SecurityException, so the exit requested by the negative button leaves the test JVM
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        // The negative button must exit with status 0, finish the activity and kill the app's own
        // process.
        assertEquals(0, exitStatus[0]);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private void pressBack() {
        // A down event followed by an up event, as a real key press sends them.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private JsonObject roleReport(String roleId) {
        JsonObject last = null;
        // Scans every report and keeps the last match, so a role reported several times yields its
        // newest report.
        for (JsonObject report : backend.reports()) {
            if ("v1/Role/set".equals(report.get("path").getAsString()) && report.has("roleId")
                    && roleId.equals(report.get("roleId").getAsString())) {
                last = report;
            }
        }
        return last;
    }

    private static String h5Log(String start) {
        // Returns the first matching line, which is the earliest message logged with that prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("h5game")) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    private static JSONObject pageArgument(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tested before any sleep, then every 50 ms with a main-looper idle in
        // between; after about 10 seconds the wait fails with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, which do not run by themselves in this
        // test environment.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
