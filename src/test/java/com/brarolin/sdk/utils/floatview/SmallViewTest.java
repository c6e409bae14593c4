/*
 * Feeds touch and sensor input to the SDK's floating views under Robolectric. The first test
 * follows the ball from start to finish: it appears after login, snaps to an edge after a drag,
 * disappears when dropped on the hide target, and comes back on a shake. The second test drops the
 * point tool's bar on the same target and checks that a dialog asks before the tool ends. touch
 * builds MotionEvents whose raw coordinates are offsets from a fixed down point, drag joins a
 * down, a move, a pause and an up, and idle moves the main looper's clock forward so animations
 * and delayed posts run. The PageOperaIm, SmallViewIm, HideIm and LinePointIm instances are
 * attached to the activity before their views are driven.
 */
package com.brarolin.sdk.utils.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Collections;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmallViewTest {

    /** Before the application starts, so that the SDK's start-up requests go to the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void ballShowsAfterLoginSnapsToEdgeHidesOnTargetAndComesBackOnShake() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SensorManager sensors = (SensorManager) SdkManager.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager, so the SDK has one to listen on and
        // the shake event later has a sensor to name.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Agreement already accepted and no permission asked: the SDK's start step sets its shake listener.
        SpUtils.getInstance().setAgreeXieyiVersion(CommUtils.getVersionName(activity));
        SpUtils.getInstance().setHideOrShow(false);
        SdkManager.getInstance().firstActivityShowByGame(activity, Collections.<String>emptyList(), Collections.<String>emptyList(), null);
        PageOperaIm.getInstance().attach(activity);
        SmallViewIm.getInstance().attach(activity);
        HideIm.getInstance().attach(activity);

        // After login the login page is closed and the ball comes out.
        GlobalConfig.userLogin = new UserLoginBean();
        GlobalConfig.isBound = true;
        PageOperaIm.getInstance().remove();
        // idleFor moves Robolectric's clock forward 100 ms, so delayed posts due within that
        // window also run.
        idle(100);
        SmallView ball = SmallViewIm.getInstance().getView();
        assertEquals(View.VISIBLE, ball.getVisibility());
        // A positive width shows the ball has been laid out, not only marked visible.
        assertTrue(ball.getWidth() > 0);

        // A drag released on the left half, away from the hide target, snaps to the left edge.
        View root = (View) ball.getParent();
        drag(ball, root.getWidth() / 4f, root.getHeight() / 2f);
        // Right after release the ball is still where the finger left it, to within 1 px; the snap
        // happens during the 300 ms that follow.
        assertEquals(root.getWidth() / 4f, ball.getX(), 1f);
        idle(300);
        assertEquals(SmallView.MARGIN_EDGE, ball.getX(), 1f);
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Dropped on the hide target the ball goes away and the hint dialog asks once.
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        // The small first move starts a drag, and the 50 ms pause lets the hide target come up
        // before its location is read.
        touch(ball, MotionEvent.ACTION_MOVE, 1, 1);
        idle(50);
        int[] target = HideIm.getInstance().getLocation();
        int[] start = new int[2];
        ball.getLocationOnScreen(start);
        // Both offsets are the target's screen position minus the ball's, so the raw x becomes 100
        // plus that difference.
        touch(ball, MotionEvent.ACTION_MOVE, target[0] - start[0], target[1] - start[1]);
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, target[0] - start[0], target[1] - start[1]);
        idle(300);
        assertEquals(View.GONE, ball.getVisibility());
        DialogFragment hint = (DialogFragment) activity.getFragmentManager().findFragmentByTag("HideFloatDialog");
        assertNotNull(hint);
        // Confirming the hint leaves the ball hidden; only the shake below brings it back.
        hint.getDialog().findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        idle(50);
        assertEquals(View.GONE, ball.getVisibility());

        // A shake brings it back.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{25f, 3f, 9.8f}).build());
        idle(50);
        // The view is fetched again from SmallViewIm instead of reusing the earlier reference.
        assertEquals(View.VISIBLE, SmallViewIm.getInstance().getView().getVisibility());
    }

    /** The point tool's bar dropped on the hide target asks first; "not again" is kept, and yes ends the tool. */
    @Test
    public void pointBarDroppedOnTheHideTargetAsksThenEndsTheTool() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Reports the activity as started to SdkManager, as the lifecycle would, before the hide
        // target is attached.
        SdkManager.getInstance().onActivityStarted(activity, true);
        HideIm.getInstance().attach(activity);
        // A sample with one group holding a single touch point at (10, 20) starts the point tool,
        // so the bar has a run to show.
        LinePointUtils.getInstance().startSample(new Gson().fromJson("{\"type\":1,\"runCount\":2,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20}]}]}", LinePointBean.class));
        LinePointIm.getInstance().show();
        idle(100);
        View bar = LinePointIm.getInstance().getView();
        touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
        touch(bar, MotionEvent.ACTION_MOVE, 1, 1);
        idle(50);
        int[] target = HideIm.getInstance().getLocation();
        // Unlike the ball above, the bar's offsets are taken from getX and getY rather than from
        // its location on screen.
        touch(bar, MotionEvent.ACTION_MOVE, target[0] - bar.getX(), target[1] - bar.getY());
        Thread.sleep(200);
        touch(bar, MotionEvent.ACTION_UP, target[0] - bar.getX(), target[1] - bar.getY());
        idle(100);
        View ask = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("GoneJuDialog")).getDialog().getWindow().getDecorView();
        // Ticking select_lin stores the "not again" choice at once, before sure is clicked.
        ask.findViewById(MResourceUtils.getViewId(activity, "select_lin")).performClick();
        assertTrue(SpUtils.getInstance().isNotShowNoticeAgain());
        ask.findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        idle(100);
        // After confirmation the tool's status is back to 0 and its bar is hidden.
        assertEquals(0, LinePointUtils.getInstance().getStatus());
        assertEquals(View.GONE, bar.getVisibility());
    }

    private static void drag(View ball, float toX, float toY) throws InterruptedException {
        float dx = toX - ball.getX();
        float dy = toY - ball.getY();
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_MOVE, dx, dy);
        // Held longer than a tap, so the release is not taken as a click on the ball.
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, dx, dy);
    }

    /**
     * Set only on ACTION_DOWN and shared by later calls, so every gesture has to start with a down
     * event for its moves to be measured from 100, 100.
     */
    private static float downRawX, downRawY;

    /** Raw coordinates relative to where the finger went down: the ball follows the finger's travel. */
    private static void touch(View ball, int action, float dx, float dy) {
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = 100;
            downRawY = 100;
        }
        // Each event uses the current uptime for both its down time and event time; with dx=50 the
        // raw x is 150.
        long t = SystemClock.uptimeMillis();
        // Calling onTouchEvent directly skips dispatch through the parents, so only the view's own
        // touch handling runs.
        ball.onTouchEvent(MotionEvent.obtain(t, t, action, downRawX + dx, downRawY + dy, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
