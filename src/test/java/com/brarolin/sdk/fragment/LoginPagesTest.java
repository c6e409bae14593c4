package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.mvp.model.NormalRegisterModel;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backendstub.SdkBackendServer;

/**
 * The login and account pages as the SDK shows them in its overlay, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private static SdkBackendServer backend;
    private Activity activity;
    private final List<String> logins = new ArrayList<>();
    private final List<Integer> logouts = new ArrayList<>();
    /** The game's login callback: the alt accounts logged in, and the logout types. */
    private final LoginCallBack callBack = new LoginCallBack() {
        @Override
        public void onLoginSuccess(LoginReturnBean bean) {
            logins.add(bean.getUsername());
        }

        @Override
        public void onLoginOut(LoginReturnBean bean, int loginType) {
            logouts.add(loginType);
        }
    };

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        GlobalConfig.userLogin = null;
    }

    /** The login float shows once per start; the next test class starts again. */
    @After
    public void tearDown() {
        SdkManager.getInstance().setmHasIn(false);
        GlobalConfig.isLoggingOut = false;
    }

    /**
     * The game asks for the login: agreement dialog (with an agreement's page), the optional update, phone login page,
     * normal register (needs the agreement), real-name form and its review, which may enter the game: a new account
     * has no alt account, the choice page adds one and logs in with it. After a logout the account page offers the
     * saved account; the review is refused (wrong check digit), its button (重新认证) sends the form again, and the
     * login goes on with the alt account played last. A logout with auto login logs in again with the saved token,
     * the review approved.
     */
    @Test
    public void registerRealNameThenSavedAccountAndAutoLogin() throws Exception {
        // As on a first start: the agreement not yet accepted, the login float not yet shown, and
        // no agreement dialog left on an earlier test's activity.
        SpUtils.getInstance().setAgreeXieyiVersion("");
        SdkManager.getInstance().setmHasIn(false);
        Field agreementDialog = SdkManager.class.getDeclaredField("mXieYiDialog");
        agreementDialog.setAccessible(true);
        agreementDialog.set(SdkManager.getInstance(), null);
        SdkManager.getInstance().showLoginView(activity, callBack);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // A title in the agreement text opens that agreement's page over the dialog.
        clickLink((TextView) dialogView(agreement, "content_txt"), "《用户注册协议》");
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("用户注册协议", ((TextView) dialogView(detail, "title")).getText().toString());
        assertEquals(backend.getBaseUrl() + "v1/Agreement/index?type=userRegister&gameId=" + GlobalConfig.channelId,
                shadowOf((WebView) dialogView(detail, "webview")).getLastLoadedUrl());
        click(dialogView(detail, "sure"));
        click(dialogView(agreement, "sure_txt"));
        waitFor(() -> shown("cancle") != null);   // the optional update page
        click(shown("cancle"));
        waitFor(() -> shown("lin_login") != null);

        click(shown("register_txt"));
        click(shown("register_txt"));   // 手机注册 -> 普通注册
        String account = "player" + System.nanoTime() % 1000000;
        type("account_edit", account);
        type("psd_edit", "secret88");
        type("psd_edit_2", "secret88");
        click(shown("btn"));
        assertEquals("您还未同意《用户注册协议》", ShadowToast.getTextOfLatestToast());
        click(shown("oval_img"));
        click(shown("btn"));

        // A new account has no real name yet: the form comes first.
        waitFor(() -> shown("card_txt") != null);
        assertEquals(account, GlobalConfig.userLogin.getUsername());
        submitRealName("110105194912310021");
        String alt = enterWithNewAlt();
        assertEquals(alt, GlobalConfig.xiaoHaoItem.getUsername());
        assertTrue(GlobalConfig.xiaoHaoItem.getSign().length() > 0);

        SdkManager.getInstance().loginOut(false);
        waitFor(() -> shown("account_login_txt") != null);
        click(shown("account_login_txt"));
        waitFor(() -> shown("yanjing_img") != null);
        assertEquals(account, text("acount_edit"));
        click(shown("select_img"));
        click(shown("btn"));
        waitFor(() -> shown("txt_status") != null && text("txt_status").equals("审核失败"));
        assertEquals("重新认证", text("btn"));
        click(shown("btn"));
        submitRealName("11010519491231002X");
        waitFor(() -> logins.size() == 2);
        assertEquals(alt, logins.get(1));

        SdkManager.getInstance().loginOut(true);
        waitFor(() -> logins.size() == 3);
        assertEquals(account, GlobalConfig.userLogin.getUsername());
    }

    /**
     * Phone register with the SMS code, then finding the password in two steps; the new password
     * then logs in on the account page and a wrong one is refused.
     */
    @Test
    public void phoneRegisterThenFindPasswordInTwoSteps() {
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.REGISTER_FLOAT, false, null, null, 4);
        waitFor(() -> shown("random_btn") != null);
        type("acount_edit", phone);
        click(shown("random_btn"));
        waitFor(() -> backend.smsCodeOf(phone) != null);
        type("random_edit", backend.smsCodeOf(phone));
        type("psd_edit", "first123");
        click(shown("oval_img"));
        click(shown("btn"));
        waitFor(() -> shown("card_txt") != null);   // logged in: the real-name form

        PageOperaIm.getInstance().showView(PageType.FIND_PSD_ONE, false, null, null, 4);
        waitFor(() -> shown("view_title") != null && text("view_title").equals("手机找回密码") && shown("new_psd") == null);
        type("acount_edit", phone);
        click(shown("random_btn"));
        waitFor(() -> backend.smsCodeOf(phone) != null);
        type("psd_edit", backend.smsCodeOf(phone));
        click(shown("btn"));
        waitFor(() -> shown("new_psd") != null);
        assertEquals(phone, text("phone_edit"));
        type("new_psd", "second123");
        type("new_psd_again", "second123");
        click(shown("btn"));

        waitFor(() -> shown("yanjing_img") != null);
        GlobalConfig.userLogin = null;
        type("acount_edit", phone);
        type("psd_edit", "first123");
        click(shown("select_img"));
        click(shown("btn"));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type("psd_edit", "second123");
        click(shown("btn"));
        waitFor(() -> GlobalConfig.userLogin != null);
        assertEquals(phone, GlobalConfig.userLogin.getMobile());
    }

    /**
     * SMS login of a new phone on the phone login page asks for a password first; the account it
     * makes is then logged in.
     */
    @Test
    public void smsLoginOfNewPhoneSetsPassword() {
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, null, null, 3);
        waitFor(() -> shown("lin_login") != null);
        type("acount_edit", phone);
        click(shown("random_btn"));
        assertEquals("请先阅读并同意协议内容", ShadowToast.getTextOfLatestToast());
        click(shown("select_img"));
        click(shown("random_btn"));
        waitFor(() -> backend.smsCodeOf(phone) != null);
        type("random_edit", backend.smsCodeOf(phone));
        click(shown("btn"));

        waitFor(() -> shown("psd_edit_sure") != null);
        type("psd_edit", "abc12");
        type("psd_edit_sure", "abc12");
        click(shown("btn"));
        assertEquals("密码只能由6到16位英文或数字组成", ShadowToast.getTextOfLatestToast());
        type("psd_edit", "abc12345");
        type("psd_edit_sure", "abc12345");
        click(shown("oval_img"));
        click(shown("btn"));
        waitFor(() -> GlobalConfig.userLogin != null);
        assertEquals(phone, GlobalConfig.userLogin.getMobile());
    }

    /**
     * Alt accounts: the manager adds one and renames it; the choice page then logs in with the
     * chosen one.
     */
    @Test
    public void altAccountsAddRenameAndSelect() {
        loggedIn("alt" + System.nanoTime() % 1000000);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.XIAO_HAO_MANAGER, false, null, null, 4);
        waitFor(() -> rows() == 0);
        type("name_edit", "副号");
        click(shown("btn"));
        waitFor(() -> rows() == 1);
        click(((ViewGroup) shown("list_lin")).getChildAt(0));
        assertEquals("副号", text("name_edit"));
        type("name_edit", "打金号");
        click(shown("rename_btn"));
        waitFor(() -> rows() == 1 && rowText(0).equals("打金号"));

        PageOperaIm.getInstance().showView(PageType.SELECT_XIAOHAO, false, null, null, 1);
        waitFor(() -> shown("rename_btn") == null && rows() == 1);
        click(((ViewGroup) shown("list_lin")).getChildAt(0));
        assertEquals("打金号", GlobalConfig.xiaoHaoItem.getUsername());
        assertEquals("打金号", logins.get(logins.size() - 1));
    }

    /**
     * Two accounts registered one after the other are both in the saved-account list of the account page after a
     * logout: picking one fills in its account and password, deleting one removes it from the list.
     */
    @Test
    public void savedAccountListPicksAndDeletes() {
        String[] accounts = {"first" + System.nanoTime() % 1000000, "second" + System.nanoTime() % 1000000};
        PageOperaIm.getInstance().attach(activity);
        for (String account : accounts) {
            PageOperaIm.getInstance().showView(PageType.NORMAL_REGISTER_FLOAT, false, null, null, 4);
            waitFor(() -> shown("psd_edit_2") != null);
            type("account_edit", account);
            type("psd_edit", account);
            type("psd_edit_2", account);
            click(shown("oval_img"));
            click(shown("btn"));
            waitFor(() -> shown("card_txt") != null);   // logged in: the real-name form
        }
        SdkManager.getInstance().loginOut(false);
        waitFor(() -> shown("account_login_txt") != null);
        click(shown("account_login_txt"));
        waitFor(() -> shown("more_img") != null);
        click(shown("more_img"));
        assertTrue(savedAccounts().containsAll(List.of(accounts)));
        click(savedAccountRow(accounts[0]).findViewById(MResourceUtils.getViewId(activity, "acount_txt")));
        assertEquals(accounts[0], text("acount_edit"));
        assertEquals(accounts[0], text("psd_edit"));

        click(shown("more_img"));
        click(savedAccountRow(accounts[1]).findViewById(MResourceUtils.getViewId(activity, "delete")));
        click(dialogView(ShadowDialog.getLatestDialog(), "sure"));
        assertTrue(savedAccounts().contains(accounts[0]));
        assertFalse(savedAccounts().contains(accounts[1]));
    }

    /**
     * Account security pages: binding a phone with its SMS code, then (logged in again, so the
     * account carries that phone) changing the password with a code sent to it.
     */
    @Test
    public void bindPhoneThenChangePassword() {
        String account = "bind" + System.nanoTime() % 1000000;
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        loggedIn(account);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.PHONE_BIND_PAGE, false, null, null, 4);
        waitFor(() -> shown("random_btn") != null);
        type("acount_edit", phone);
        click(shown("random_btn"));
        waitFor(() -> backend.smsCodeOf(phone) != null);
        type("random_edit", backend.smsCodeOf(phone));
        click(shown("btn"));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        PageOperaIm.getInstance().showView(PageType.ACCOUNT_LOGIN_FLOAT, false, null, null, 1);
        waitFor(() -> shown("yanjing_img") != null);
        type("acount_edit", account);
        type("psd_edit", "secret88");
        click(shown("select_img"));
        click(shown("btn"));
        waitFor(() -> shown("card_txt") != null);   // logged in: the real-name form
        assertEquals(phone, GlobalConfig.userLogin.getMobile());

        PageOperaIm.getInstance().showView(PageType.CHANGE_PSD_PAGE, false, null, null, 4);
        waitFor(() -> shown("new_psd") != null);
        click(shown("random_btn"));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type("random_edit", backend.smsCodeOf(phone));
        type("new_psd", "newpass1");
        type("new_psd_again", "newpass2");
        click(shown("btn"));
        assertEquals("两次新密码不一致，请修改后提交", ShadowToast.getTextOfLatestToast());
        type("new_psd_again", "newpass1");
        click(shown("btn"));
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * On a promoted channel the phone login page, whose agreement links open their pages, offers
     * a guest account: the dialog shows the account and password made for it, and closing it logs
     * that account in (real-name form first). A real name under review enters the game, but without an
     * approved real name the five-minute play-time report ends the session once the guest play time is
     * used up: the game is told of the logout and the login page shows the time-limit notice, which
     * closes the game.
     */
    @Test
    public void guestLoginThenPlayTimeLimitLogsOut() {
        GlobalConfig.isLoggingOut = true;   // as a promoted channel's config sets it
        SdkManager.mLoginCallBack = callBack;
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.RANDOM_LOGIN_FLOAT, false, null, null, 3);
        waitFor(() -> shown("quick_login_but") != null);
        clickLink((TextView) shown("xieyi_txt"), "《用户隐私协议》");   // the agreement's page, then back
        waitFor(() -> shown("webview") != null);
        assertEquals("用户隐私协议", text("view_title"));
        assertEquals(backend.getBaseUrl() + "v1/Agreement/index?type=userPrivacy&gameId=" + GlobalConfig.channelId,
                shadowOf((WebView) shown("webview")).getLastLoadedUrl());
        click(shown("top_return"));
        waitFor(() -> shown("quick_login_but") != null);
        click(shown("select_img"));
        click(shown("quick_login_but"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(ShadowDialog.getLatestDialog(), "account_txt") != null);
        String shownAccount = ((TextView) dialogView(ShadowDialog.getLatestDialog(), "account_txt")).getText().toString();
        click(dialogView(ShadowDialog.getLatestDialog(), "cancle"));
        waitFor(() -> shown("card_txt") != null);   // logged in: the real-name form
        assertTrue(shownAccount, shownAccount.contains("账号：" + GlobalConfig.userLogin.getUsername()));
        submitRealName("110105194912310021");
        enterWithNewAlt();

        String userId = GlobalConfig.userLogin.getId();
        waitFor(() -> backend.reports().stream().anyMatch(report -> "v1/RealName/setTime".equals(report.get("path").getAsString())
                && userId.equals(report.get("userId").getAsString())));   // the first report: play on
        backend.addPlayTime(userId, 3600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));   // the next report
        waitFor(() -> logouts.size() == 1);
        assertEquals(Integer.valueOf(1), logouts.get(0));
        waitFor(() -> dialogView(ShadowDialog.getLatestDialog(), "title") != null
                && "防沉迷提示".equals(((TextView) dialogView(ShadowDialog.getLatestDialog(), "title")).getText().toString()));
        click(dialogView(ShadowDialog.getLatestDialog(), "sure"));
        assertTrue(activity.isFinishing());
    }

    /** Sends the real-name form; the status page shows the submission under review, and its back button goes on. */
    private void submitRealName(String idCard) {
        waitFor(() -> shown("card_txt") != null);
        type("name_txt", "张三");
        type("card_txt", idCard);
        click(shown("sure_btn"));
        waitFor(() -> shown("txt_status") != null && text("txt_status").equals("审核中"));
        click(shown("top_return"));
    }

    /** On the choice page of an account without alt accounts: adds one and logs in with it; returns its name. */
    private String enterWithNewAlt() {
        waitFor(() -> rows() == 0);
        click(shown("btn"));
        waitFor(() -> rows() == 1);
        int before = logins.size();
        click(((ViewGroup) shown("list_lin")).getChildAt(0));
        waitFor(() -> logins.size() == before + 1);
        return logins.get(before);
    }

    /** An account made at the backend and logged in, with the game's login callback set. */
    private void loggedIn(String account) {
        JsonBean<UserLoginBean> reply = new ParserUtils<UserLoginBean>() {}
                .parse(new NormalRegisterModel().requestRegister(account, "secret88").blockingFirst());
        assertEquals(200, reply.getCode());
        CommUtils.loginSuccess(reply.getData(), account, "secret88");
        SdkManager.mLoginCallBack = callBack;
    }

    private int rows() {
        View list = shown("list_lin");
        return list == null ? -1 : ((ViewGroup) list).getChildCount();
    }

    private String rowText(int index) {
        return ((TextView) ((ViewGroup) shown("list_lin")).getChildAt(index)).getText().toString();
    }

    /** The rows of the saved-account list (the account page's popup). */
    private List<View> savedAccountRows() {
        ViewGroup list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(MResourceUtils.getViewId(activity, "recycle"));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> savedAccounts() {
        List<String> names = new ArrayList<>();
        for (View row : savedAccountRows()) {
            names.add(((TextView) row.findViewById(MResourceUtils.getViewId(activity, "acount_txt"))).getText().toString());
        }
        return names;
    }

    private View savedAccountRow(String account) {
        return savedAccountRows().get(savedAccounts().indexOf(account));
    }

    /** The visible view of that id name in the activity (the page on top), or null. */
    private View shown(String name) {
        return find(activity.getWindow().getDecorView(), MResourceUtils.getViewId(activity, name));
    }

    public static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), id);
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }

    private View dialogView(Dialog dialog, String name) {
        return dialog.getWindow().getDecorView().findViewById(MResourceUtils.getViewId(activity, name));
    }

    /** Taps the link of that text in a text view, as LinkMovementMethod does. */
    private static void clickLink(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (linkText.equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) {
                link.onClick(view);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(String name) {
        return ((TextView) shown(name)).getText().toString();
    }

    private void type(String name, String value) {
        View view = shown(name);
        assertNotNull(name, view);
        ((TextView) view).setText(value);
    }

    /** Taps a view; the SDK drops taps closer than 500 ms to the last one. */
    public static void click(View view) {
        assertNotNull(view);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
