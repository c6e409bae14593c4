package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class KeFuFragmentTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /** The customer service page shows the backend's contacts; the QQ group row joins with the group key. */
    @Test
    public void customerServiceShowsContactsAndJoinsTheQqGroupByKey() throws InterruptedException {
        login(backend, "13900000034");
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.KEFU_PAGE, false, null, null, 3);
        idle();
        View page = PageOperaIm.getInstance().getView();
        waitFor(() -> "800800800".equals(text(page, "txt_1_2")));
        assertEquals("123456789", text(page, "txt_2_2"));
        assertEquals("demo_kefu", text(page, "txt_3_2"));
        assertEquals(View.VISIBLE, page.findViewById(MResourceUtils.getViewId(activity, "wx_rel")).getVisibility());

        // Taps within 500 ms of the last one (here: an earlier test's) are dropped.
        Thread.sleep(600);
        page.findViewById(MResourceUtils.getViewId(activity, "qq_group_rel")).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertTrue(join.getDataString().endsWith("demokey"));
    }
}
