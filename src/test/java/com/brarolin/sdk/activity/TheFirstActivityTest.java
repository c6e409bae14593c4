/*
 * Robolectric test of the demo activity: with SdkBackendServer started once for the class, it
 * clicks the view named up_role before any login and expects the not-logged-in toast, then clicks
 * next_page, checks that the started intent targets TheTwoTestActivity, builds that activity from
 * the same intent and reads its title. The click helper spaces clicks apart and drains the main
 * looper, so toasts and started activities exist by the time the assertions read them.
 */
package com.brarolin.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class TheFirstActivityTest {

    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void demoScreenNeedsALoginToSetTheRoleAndOpensTheSecondPage() throws Exception {
        ActivityController<TheFirstActivity> controller = Robolectric.buildActivity(TheFirstActivity.class).setup();
        Activity first = controller.get();
        // Runs whatever setup posted to the main looper before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        click(first, "up_role");
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());

        click(first, "next_page");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(TheTwoTestActivity.class.getName(), next.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(TheTwoTestActivity.class, next).setup().get();
        TextView title = second.findViewById(MResourceUtils.getViewId(second, "page_txt"));
        assertEquals("二级界面", title.getText().toString());
        // Takes the first activity through pause, stop and destroy so its teardown runs inside
        // this test.
        controller.pause().stop().destroy();
    }

    private static void click(Activity activity, String name) throws InterruptedException {
        // the demo menu drops clicks that come faster than 500 ms apart
        Thread.sleep(600);
        // performClick calls the listener synchronously; the idle that follows runs anything the
        // listener posted, such as the toast or the activity start.
        activity.findViewById(MResourceUtils.getViewId(activity, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
