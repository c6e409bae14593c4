/*
 * Exercises LinePointUtils, a singleton holding a touch-point scheme read from JSON into
 * LinePointBean, together with the floating bar from LinePointIm. startScheme sets up an activity,
 * reports it started to SdkManager and starts the scheme. The tests then reach the activity
 * through utils.mActivity. They cover edit detection against the saved baseline, replacement of
 * the on-screen PointView markers, exit while a new marker pulses, the bar carried into a later
 * activity, and the round limit. Status values are compared as the raw numbers getStatus returns.
 */
package com.brarolin.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.PointView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LinePointUtilsTest {

    private static LinePointUtils startScheme(String json) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        LinePointUtils utils = LinePointUtils.getInstance();
        utils.startSample(new Gson().fromJson(json, LinePointBean.class));
        return utils;
    }

    /** A change to the rounds or to any point's count, times or place counts; saving makes it the new baseline. */
    @Test
    public void compareChangeSeesEditsUntilSaved() {
        // One group with a single point at (10,20) and runCount 2; straight after loading, the
        // scheme matches its baseline, so compareChange is false.
        LinePointUtils utils = startScheme("{\"type\":1,\"runCount\":2,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20}]}]}");
        assertFalse(utils.compareChange());
        // Changing only the first point's delay, to 300, is enough to count as a change.
        utils.getPointArray().get(0).setDelay(300);
        assertTrue(utils.compareChange());
        // Saving makes the edited values the new baseline, so the same values no longer compare as
        // changed.
        utils.savePointSetting(null, false);
        assertFalse(utils.compareChange());
        utils.getPointArray().get(0).setY(21);
        assertTrue(utils.compareChange());
        utils.savePointSetting(null, false);
        // After a second save only the rounds differ, now -1, and that alone is reported as a
        // change.
        utils.setRoundTimes(-1);
        assertTrue(utils.compareChange());
    }

    /** A scheme loaded while another's markers are on screen takes their place. */
    @Test
    public void aLoadedSchemeTakesThePlaceOfTheMarkersOnScreen() {
        // The first scheme has two points and the one loaded next has one, so exactly one
        // PointView under the root shows the old two were removed rather than added to.
        LinePointUtils utils = startScheme("{\"type\":1,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20},{\"pointX\":30,\"pointY\":40}]}]}");
        SdkManager.getInstance().onActivityStarted(utils.mActivity, true);
        utils.startSample(new Gson().fromJson("{\"type\":1,\"groups\":[{\"touchPoints\":[{\"pointX\":50,\"pointY\":60}]}]}", LinePointBean.class));
        SdkManager.getInstance().onActivityStarted(utils.mActivity, true);
        // Idling the main looper runs the queued main-thread work before the markers are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = CommUtils.getActivityRoot(utils.mActivity);
        int markers = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof PointView) {
                markers++;
            }
        }
        assertEquals(1, markers);
    }

    /** Leaving the clicker while a marker just added still pulses. */
    @Test
    public void leavingWhileANewMarkerPulses() {
        LinePointUtils utils = startScheme("{\"type\":1,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20}]}]}");
        // A marker is added and exit follows at once; the looper then runs 600 ms of posted work,
        // so callbacks of the pulse still fire after exit, and the status must still read 0.
        utils.showNewPoint(false);
        utils.exit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, utils.getStatus());
    }

    /** The bar that follows the game into its next activity while a scheme plays keeps its place and pauses it. */
    @Test
    public void theBarInTheNextActivityPausesThePlayingScheme() throws Exception {
        LinePointUtils utils = startScheme("{\"type\":1,\"runCount\":2,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20}]}]}");
        LinePointIm.getInstance().show();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = LinePointIm.getInstance().getView();
        // The bar is moved up 200 px, and the later check in the next activity expects exactly
        // -200, showing that its place carried over.
        bar.setTranslationY(-200);
        // Thread.sleep lets real time pass, unlike the paused Robolectric looper clock, before the
        // tap is sent.
        Thread.sleep(600);
        tap(bar);
        assertEquals(2, utils.getStatus());

        // SdkManager is told of the start between start() and resume(), and the bar is then read
        // again from LinePointIm, since it is looked up after the move.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).create().start();
        SdkManager.getInstance().onActivityStarted(next.get(), true);
        next.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        View moved = LinePointIm.getInstance().getView();
        assertEquals(View.GONE, moved.findViewById(MResourceUtils.getViewId(next.get(), "part_add_lin")).getVisibility());
        assertEquals(-200f, moved.getTranslationY(), 0f);
        Thread.sleep(600);
        tap(moved);
        assertEquals(3, utils.getStatus());
    }

    /**
     * Down and up at (2,2) in the bar's own coordinates with one timestamp, a zero-length tap sent
     * straight to the bar rather than through the window root.
     */
    private static void tap(View bar) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    /** Past the last allowed round playback pauses; with no round count the bar refuses to play. */
    @Test
    public void playRoundPausesAfterTheLastRoundAndZeroRoundsCannotPlay() {
        LinePointUtils utils = startScheme("{\"type\":1,\"runCount\":2,\"groups\":[{\"touchPoints\":[{\"pointX\":10,\"pointY\":20}]}]}");
        LinePointIm.getInstance().show();
        // With runCount 2, setting the round to 3 puts it past the last allowed round, so
        // playRound does not play on and the play label reads 播放.
        utils.setPlayRound(3);
        utils.playRound();
        assertEquals(3, utils.getStatus());
        assertEquals("播放", ((TextView) LinePointIm.getInstance().getView().findViewById(MResourceUtils.getViewId(utils.mActivity, "play_txt"))).getText().toString());

        // With zero rounds the tap is refused with a toast, and the status keeps the 3 it had
        // before.
        utils.setRoundTimes(0);
        View bar = LinePointIm.getInstance().getView();
        shadowOf(Looper.getMainLooper()).idle();
        tap(bar);
        assertEquals("请填写循环次数", ShadowToast.getTextOfLatestToast());
        assertEquals(3, utils.getStatus());
    }
}
