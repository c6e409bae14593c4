/*
 * Tests GiftFragment's two tabs against SdkBackendServer. The first holds gifts still to take,
 * whose rows open a detail page in PageOperaIm's overlay. The second holds taken gifts, whose
 * button copies the code to the clipboard. A second test checks that the VIP gift opens a dialog
 * for a non-VIP user and that other gifts show a toast. The static login, text, idle and waitFor
 * helpers are also used by CouponPagesTest. login puts the registered user straight into
 * GlobalConfig.userLogin instead of going through a login page.
 */
package com.brarolin.sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.model.GiftApiImpl;
import com.brarolin.sdk.mvp.model.LoginModel;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class GiftPagesTest {
    /**
     * Started once and shared by both tests, which is why each test logs in with its own phone
     * number.
     */
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    @Test
    public void giftsListOpenDetailAndCopyTheCodeOfATakenGift() throws InterruptedException {
        login(backend, "13900000031");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Attached before any row is clicked, since the detail page opens in PageOperaIm's
        // overlay.
        PageOperaIm.getInstance().attach(activity);
        GiftFragment gifts = GiftFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, gifts).commitNow();
        idle();

        // The first tab asks the backend for the gifts still to take.
        RecyclerView toTake = list(gifts, 0);
        // Three gifts load; row 1 is "每日礼包", whose detail is checked next.
        waitFor(() -> toTake.getChildCount() == 3);
        assertEquals("新手礼包", text(toTake.getChildAt(0), "name_txt"));

        // A row opens its detail page in the overlay.
        toTake.getChildAt(1).performClick();
        idle();
        View overlay = PageOperaIm.getInstance().getView();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("每日礼包", text(overlay, "content_txt"));
        assertEquals("立即领取", text(overlay, "sure"));

        // Once the user holds a code, the second tab lists it and its button copies the code.
        new GiftApiImpl().requestStringAction("1").blockingFirst();
        gifts.getView().findViewById(MResourceUtils.getViewId(activity, "lin_2")).performClick();
        idle();
        RecyclerView taken = list(gifts, 1);
        waitFor(() -> taken.getChildCount() == 1);
        String shown = text(taken.getChildAt(0), "content_txt");
        assertTrue(shown.startsWith("礼包码：GIFT1-"));
        // Waits 600 ms so the tap falls past the pages' double-tap guard.
        Thread.sleep(600);
        taken.getChildAt(0).findViewById(MResourceUtils.getViewId(activity, "btn_txt")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the shown text with the "礼包码：" prefix cut off by its length, so the
        // compared text starts "GIFT1-".
        assertEquals(shown.substring("礼包码：".length()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Without a month card the VIP gift asks to open it; other gifts are taken in the game box. */
    @Test
    public void vipGiftAsksANonVipUserToOpenTheMonthCard() throws InterruptedException {
        login(backend, "13900000036");
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftFragment gifts = GiftFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, gifts).commitNow();
        idle();
        RecyclerView toTake = list(gifts, 0);
        waitFor(() -> toTake.getChildCount() == 3);
        // Row 2 is the VIP gift; the user registered above holds no month card.
        assertEquals("VIP礼包", text(toTake.getChildAt(2), "name_txt"));

        Thread.sleep(600);
        toTake.getChildAt(2).findViewById(MResourceUtils.getViewId(activity, "btn_txt")).performClick();
        idle();
        // The dialog is looked up by its tag and must be added, not only created.
        assertTrue(activity.getFragmentManager().findFragmentByTag("VIP_DIALOG_NORMAL").isAdded());

        Thread.sleep(600);
        toTake.getChildAt(0).findViewById(MResourceUtils.getViewId(activity, "btn_txt")).performClick();
        // The toast may appear only after more looper work, so waitFor polls for its text.
        waitFor(() -> "已进入手机游戏页面，记得尽快下载哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sends an SMS code and registers with the code the backend recorded for that phone.
     * blockingFirst waits for each answer on the test thread. The parsed user goes into
     * GlobalConfig.userLogin as the logged-in user for the pages that follow.
     */
    static void login(SdkBackendServer backend, String phone) {
        LoginModel model = new LoginModel();
        model.sendSmsCode(phone, "register").blockingFirst();
        JsonBean<UserLoginBean> registered = new ParserUtils<UserLoginBean>() {
        }.parse(model.register(phone, backend.smsCodeOf(phone), "secret1").blockingFirst());
        GlobalConfig.userLogin = registered.getData();
    }

    private static RecyclerView list(GiftFragment gifts, int tab) {
        int pager = MResourceUtils.getViewId(gifts.getActivity(), "viewpager");
        // Same pager tag scheme as the tab pages use; the page must already be created, or getView
        // throws.
        GiftItemFragment page = (GiftItemFragment) gifts.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + tab);
        return page.getView().findViewById(MResourceUtils.getViewId(gifts.getActivity(), "recyclerview"));
    }

    static String text(View parent, String id) {
        // The id name is resolved against the parent's own context.
        TextView view = parent.findViewById(MResourceUtils.getViewId(parent.getContext(), id));
        return view.getText().toString();
    }

    static void idle() {
        // One pass that moves the looper clock 100 ms and runs what is due; answers from the io
        // thread need waitFor instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (answers come back on it from the io thread) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // A 10 second limit in real time, checked before each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moving the looper clock 50 ms runs posted and delayed tasks. The real 20 ms sleep
            // then gives the io thread time to deliver a response.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped because waitFor declares no checked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
