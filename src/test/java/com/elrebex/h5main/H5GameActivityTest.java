package com.elrebex.h5main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.bean.UserLoginBean;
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
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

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
        controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        game = controller.get();
        idle();
        web = game.findViewById(MResourceUtils.getViewId(game, "forum_context"));
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    @Test
    public void bridgeCallsReachTheSdkThroughJuHeSdkAndTheChannelContainer() throws Exception {
        game.init("{}");
        waitFor(() -> h5Log("initStr = javascript:setInitInfo(") != null);
        JSONObject initInfo = pageArgument(h5Log("initStr = javascript:setInitInfo("));
        assertEquals("2001", initInfo.getString("package_id"));
        assertEquals("1", initInfo.getString("type"));

        // login: the container opens the SDK's login, the SDK logs a guest in at the backend
        game.login("{}");
        idle();
        assertNotNull(SdkManager.mLoginCallBack);
        JsonBean<UserLoginBean> guest = new ParserUtils<UserLoginBean>() {
        }.parse(new RandomLoginModel().requestAutoLogin().blockingFirst());
        UserLoginBean user = guest.getData();
        CommUtils.loginSuccess(user, user.getUsername(), user.getPassWord());
        CommUtils.loginNextOperate(game, user.getAltaccount());
        idle();
        JSONObject login = pageArgument(shadowOf(web).getLastLoadedUrl());
        assertEquals(user.getAltaccount().getUsername(), login.getString("juhe_user_id"));
        assertEquals(user.getAltaccount().getSign(), login.getString("juhe_token"));
        assertEquals("07072", login.getString("channelId"));
        assertEquals("1001", login.getString("game_id"));

        game.sendRoleInfo("{\"sendtype\":\"push_role_create\",\"role_id\":\"r1\",\"role_name\":\"勇士\","
                + "\"role_level\":\"3\",\"server_id\":\"s1\",\"server_name\":\"一区\"}");
        waitFor(() -> roleReport("r1") != null);
        assertEquals("勇士", roleReport("r1").get("roleName").getAsString());
        assertEquals("s1", roleReport("r1").get("zoneId").getAsString());

        SdkManager.mPayCallLister = null;
        game.recharge("{\"game_pay_sn\":\"cp-1\",\"product_name\":\"60元宝\",\"amount\":\"6.00\",\"product_id\":\"p6\"}");
        idle();
        // the SDK's pay page took the order; its result travels back through the container
        PayBackBean paid = new PayBackBean();
        paid.setStatus(PayStatus.FAIL);
        SdkManager.mPayCallLister.payBackResult(paid);
        assertNotNull(h5Log("h5game pay failed, errorcode = FAIL"));

        game.generalTrigger("SWITCHUSER");
        idle();
        assertNull(GlobalConfig.userLogin);
        assertNotNull(h5Log("onLogoutSuccess = 3"));
    }

    @Test
    public void loginFailsWithoutTheAggregationParameters() {
        final String[] failure = new String[1];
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
        assertEquals("-1", failure[0]);
    }

    private JsonObject roleReport(String roleId) {
        for (JsonObject report : backend.reports()) {
            if ("v1/Role/set".equals(report.get("path").getAsString()) && report.has("roleId")
                    && roleId.equals(report.get("roleId").getAsString())) {
                return report;
            }
        }
        return null;
    }

    private static String h5Log(String start) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
