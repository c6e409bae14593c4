/*
 * Robolectric tests for the auto-tap pages: the touch point list and float bar, the round count
 * tab, point display settings, saved schemes, recording, and feedback. Most tests log in with
 * their own phone number against the backend started once in startBackend, hand a bare Activity to
 * SdkManager.onActivityStarted, and open pages through PageOperaIm or fragment transactions. Pages
 * are driven with the click, tap and idleFor helpers at the bottom, and assertions read the shared
 * instances returned by LinePointUtils, LinePointSetting and LineRecordUtils. Results that depend
 * on the backend are polled with waitFor rather than read right after a click.
 */
package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.mvp.model.PromotionModel;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointSetting;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class AutoTapPagesTest {
    /**
     * Kept so tests can pass it to login and read the requests it recorded through reports().
     */
    private static SdkBackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /** Start page creates a point, the float bar adds one, the list reorders by drag and never deletes the last point. */
    @Test
    public void pointTouchListCreateDragAndDelete() throws Exception {
        // Each test uses a different number, so schemes and settings saved at the backend belong
        // to a user that no other test touches.
        login(backend, "13900000051");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        // The start page is reached from the first page here, as in
        // lineRecordThenRecordSettingSavesIt, while the background countdown test opens
        // LINE_START_PAGE directly.
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        idle();
        PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE, false, null, null, 4);
        idle();
        View page = PageOperaIm.getInstance().getView();
        click(page, "create_point");
        idle();
        // create_point adds the very first point, so the array holds exactly one and the float bar
        // must now be visible.
        assertEquals(1, LinePointUtils.getInstance().getPointArray().size());
        View bar = LinePointIm.getInstance().getView();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The bar's middle part adds a second point; its right part opens the point settings page.
        tap(bar, find(bar, "part_add_lin").getX() + 5);
        // Two float views after the tap on part_add_lin; tap sends its touch at that part's left
        // edge plus 5, so the bar itself picks the part from the touch position rather than from a
        // click listener.
        assertEquals(2, LinePointUtils.getInstance().getPointFloatIms().size());
        // firstX is remembered and the second point's x forced to 300, so after the drag and the
        // delete the test can tell which point ended up where.
        float firstX = LinePointUtils.getInstance().getPointArray().get(0).getX();
        LinePointUtils.getInstance().getPointArray().get(1).setX(300);
        // A real pause between the two taps on the bar, as this class leaves before each later tap
        // on a bar.
        Thread.sleep(600);
        tap(bar, find(bar, "part_setting_lin").getX() + 5);
        idle();
        RecyclerView list = (RecyclerView) find(PageOperaIm.getInstance().getView(), "recycle");
        // getChildCount counts the rows actually laid out, so 2 also shows that both points got a
        // row.
        assertEquals(2, list.getChildCount());

        // A long press on the first row's move handle and a drag below the second row swaps the two points.
        View first = list.getChildAt(0);
        View handle = find(first, "fram_move");
        // The touch starts at the horizontal centre of the move handle and the vertical centre of
        // the first row.
        float x = handle.getX() + handle.getWidth() / 2f, y = first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Every event reuses the same down time, which makes the down, moves and up one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock by 600 ms with the finger down, so the long press registers
        // before any move.
        idleFor(600);
        for (int step = 1; step <= 4; step++) {
            // Four moves of 0.4 row heights carry the touch 1.6 rows down, past the middle of the
            // second row, with 20 ms between steps for the drag to follow.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.4f, 0));
            idleFor(20);
        }
        // The up lands where the last move ended, 1.6 rows down, which drops the first row below
        // the second.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 1.6f * first.getHeight(), 0));
        idleFor(500);
        // The point given x 300 is now first, so the drag reordered the points in LinePointUtils,
        // not only the rows on screen.
        assertEquals(300f, LinePointUtils.getInstance().getPointArray().get(0).getX(), 0f);

        // In edit mode a row's icon deletes its point, but the last point stays.
        click(PageOperaIm.getInstance().getView(), "delete_img");
        idle();
        click(list.getChildAt(0), "status_img");
        idle();
        // Deleting row 0 removes the point now first, the one at 300, which leaves the point at
        // firstX.
        assertEquals(1, LinePointUtils.getInstance().getPointArray().size());
        assertEquals(firstX, LinePointUtils.getInstance().getPointArray().get(0).getX(), 0f);
        // A second delete on the only remaining point is refused: the float view count stays 1 and
        // the toast states the limit.
        click(list.getChildAt(0), "status_img");
        idle();
        assertEquals(1, LinePointUtils.getInstance().getPointFloatIms().size());
        assertEquals("不可删除所有触点，最多可添加99个触点。", ShadowToast.getTextOfLatestToast());
    }

    /** The round tab sets how many rounds the scheme plays (empty is 0, which cannot play), which makes it differ from the saved one. */
    @Test
    public void pointRoundSetsTheRoundCount() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        PointSettingFragment page = (PointSettingFragment) PointSettingFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists for the lookups that
        // follow.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        // The saved scheme gets round times -1 first; the test then expects the sure button
        // enabled only while the edited count differs from that saved value.
        LinePointUtils.getInstance().setRoundTimes(-1);
        LinePointUtils.getInstance().savePointSetting(null, false);
        click(page.getView(), "lin_2");
        idle();
        // lin_2 selects the second tab; its page is found through the tag a FragmentPagerAdapter
        // gives, android:switcher:<pager id>:<position>, with position 1 here.
        View round = page.getChildFragmentManager().findFragmentByTag("android:switcher:" + find(page.getView(), "viewpager").getId() + ":1").getView();
        ((EditText) find(round, "num_edit")).setText("2");
        // setText alone changes the round count, with no confirm tap; 2 differs from the saved -1,
        // so btn_sure is enabled.
        assertEquals(2, LinePointUtils.getInstance().getRoundTimes());
        assertTrue(find(page.getView(), "btn_sure").isEnabled());
        ((EditText) find(round, "num_edit")).setText("");
        // Empty text counts as 0 rounds.
        assertEquals(0, LinePointUtils.getInstance().getRoundTimes());
        click(round, "round_unlimited_txt");
        assertEquals(-1, LinePointUtils.getInstance().getRoundTimes());
        // round_unlimited_txt sets -1, equal to the saved value, so btn_sure is disabled again.
        assertFalse(find(page.getView(), "btn_sure").isEnabled());
    }

    /** Show, location and size are saved at the backend; the start page reads them back and applies them. */
    @Test
    public void pointSettingsSavedAtTheBackendThenApplied() {
        login(backend, "13900000052");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        LinePointSettingFragment setting = (LinePointSettingFragment) LinePointSettingFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, setting).commitNow();
        idle();
        // Each tap is followed by waitFor until LinePointSetting shows the new value, since the
        // change is expected only once the backend save answers; img_size_3 leads to size 2 and
        // run_point_lin to location 0.
        click(setting.getView(), "img_size_3");
        waitFor(() -> LinePointSetting.getInstance().getSize() == 2);
        click(setting.getView(), "run_point_lin");
        waitFor(() -> LinePointSetting.getInstance().getLocation() == 0);
        // show_point_img toggles display: the first tap disables it and the second enables it
        // again.
        click(setting.getView(), "show_point_img");
        waitFor(() -> !LinePointSetting.getInstance().isEnabled());
        click(setting.getView(), "show_point_img");
        waitFor(() -> LinePointSetting.getInstance().isEnabled());

        // The local values are overwritten with disabled, location 1 and size 1, so the start page
        // can only get back to enabled, 0 and 2 by reading them from the backend.
        LinePointSetting.getInstance().setEnabled(false);
        LinePointSetting.getInstance().setLocation(1);
        LinePointSetting.getInstance().setSize(1);
        // replace removes the setting page; the waitFor below passes once LinePointFragment has
        // applied the stored settings.
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, LinePointFragment.newInstance()).commitNow();
        waitFor(() -> LinePointSetting.getInstance().getSize() == 2);
        assertTrue(LinePointSetting.getInstance().isEnabled());
        assertEquals(0, LinePointSetting.getInstance().getLocation());
    }

    /** The start page lists the user's saved schemes from the backend, deletes one there, and using one puts its points on the screen. */
    @Test
    public void lineListFromTheBackendStartsASavedScheme() {
        login(backend, "13900000053");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        // One bean serves both saves, with only the name changed between them.
        LinePointOutBean line = new LinePointOutBean();
        line.setGameId(GlobalConfig.channelId);
        line.setUserId(CommUtils.getUserId());
        line.setType("clicker");
        // runCount 3 and the two touch points in this JSON are what the later asserts of 3 rounds
        // and 2 float views check.
        line.setContent("{\"type\":1,\"runCount\":3,\"groups\":[{\"touchPoints\":[{\"pointX\":40,\"pointY\":80},{\"pointX\":90,\"pointY\":80}]}]}");
        // A one-element array lets the callback lambda count finished saves, as a lambda may
        // capture only effectively final locals.
        int[] saved = new int[1];
        String[] names = {"打怪方案", "旧方案"};
        for (int i = 0; i < names.length; i++) {
            // count is a fresh final copy in each iteration for the same reason, giving waitFor a
            // fixed target.
            int count = i + 1;
            line.setName(names[i]);
            CommUtils.saveLinePoint(line, () -> saved[0]++);
            // Each save is awaited before the next starts, so the backend receives them in a known
            // order.
            waitFor(() -> saved[0] == count);
        }

        LinePointFragment page = LinePointFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = (RecyclerView) find(page.getView(), "recycle");
        waitFor(() -> list.getChildCount() == 2);
        // Row 1 holds 旧方案, the scheme saved second.
        assertEquals("旧方案", text(list.getChildAt(1), "name_txt"));

        // In delete mode a row's button deletes that scheme at the backend after confirming.
        click(page.getView(), "delete_img");
        idle();
        click(list.getChildAt(1), "btn_txt");
        idle();
        click(((DialogFragment) activity.getFragmentManager().findFragmentByTag("NormalDialog")).getDialog().getWindow().getDecorView(), "sure");
        waitFor(() -> list.getChildCount() == 1);
        // top_return leaves delete mode, so btn_txt on the remaining row now uses the scheme
        // instead of deleting it.
        click(page.getView(), "top_return");
        idle();
        assertEquals("打怪方案", text(list.getChildAt(0), "name_txt"));
        click(list.getChildAt(0), "btn_txt");
        idle();
        // Using the scheme loads its JSON: rounds 3 and two float views, and compareChange false
        // means the loaded points match the saved ones.
        assertEquals(1, LinePointUtils.getInstance().getStatus());
        assertEquals(3, LinePointUtils.getInstance().getRoundTimes());
        assertEquals(2, LinePointUtils.getInstance().getPointFloatIms().size());
        assertFalse(LinePointUtils.getInstance().compareChange());
    }

    /** The record bar records a stroke over the game, stops, opens its settings, and the named recording is saved at the backend. */
    @Test
    public void lineRecordThenRecordSettingSavesIt() throws Exception {
        login(backend, "13900000055");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        idle();
        PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE, false, null, null, 4);
        idle();
        click(PageOperaIm.getInstance().getView(), "record_lin");
        idle();
        View bar = LineRecordIm.getInstance().getView();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Start, skip the countdown, then one stroke on the transparent layer is recorded.
        Thread.sleep(600);
        // The tap at x 5 hits the bar's leftmost part, which starts a recording and shows the
        // DownTimeDialog countdown.
        tap(bar, 5);
        idle();
        // btn_step skips the countdown, so the status is 1 without waiting for it to run out.
        click(((DialogFragment) activity.getFragmentManager().findFragmentByTag("DownTimeDialog")).getDialog().getWindow().getDecorView(), "btn_step");
        idle();
        assertEquals(1, LineRecordUtils.getInstance().getStatus());
        // The transparent layer is the newest dialog's window; a down, move and up 50 ms apart
        // along y 60 form one stroke from x 50 to 90.
        View layer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 60, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 70, 60, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 60, 0));
        // hasData is checked right after the up with no idle in between, so the stroke is expected
        // to be stored synchronously.
        assertTrue(LineRecordUtils.getInstance().hasData());

        // Stop shows the playback part, whose left button opens the record settings.
        idle();
        Thread.sleep(600);
        // The stop tap again picks its part by position, at stop_lin's left edge plus 5.
        tap(bar, find(bar, "stop_lin").getX() + 5);
        idle();
        // part_3_lin is the playback part that stop reveals.
        assertEquals(View.VISIBLE, find(bar, "part_3_lin").getVisibility());
        Thread.sleep(600);
        // x 5 again, but the bar now shows the playback part, whose left button opens the record
        // settings.
        tap(bar, 5);
        idle();
        View page = PageOperaIm.getInstance().getView();
        ((EditText) find(page, "title_edit")).setText("录制一");
        // 3/12 after typing 录制一: the counter shows its three characters against a limit of 12.
        assertEquals("3/12", text(page, "num_txt"));
        click(page, "yes_txt");
        assertEquals(View.VISIBLE, find(page, "num_Rel").getVisibility());
        ((EditText) find(page, "num_edit")).setText("5");
        // yes_txt showed num_Rel; entering 5 sets the change count to 5 with no further tap.
        assertEquals(5, LineRecordUtils.getInstance().getChangeNum());
        // The circle option stays off while a change count is set.
        assertFalse(LineRecordUtils.getInstance().isChangeCircle());

        click(page, "btn_sure");
        idle();
        // btn_sure opens SaveDialogShow, and its sure button starts the save at the backend.
        click(((DialogFragment) activity.getFragmentManager().findFragmentByTag("SaveDialogShow")).getDialog().getWindow().getDecorView(), "sure");
        // hasChange turning false means the recording now matches what was saved.
        waitFor(() -> !LineRecordUtils.getInstance().hasChange());
        boolean[] listed = new boolean[1];
        // Reads page 1 of the user's saved lines straight from the backend; its first entry must
        // be 录制一.
        new PromotionModel().requestLinePage(1).subscribe(json -> listed[0] = new ParserUtils<RequestLineBean>() {
        }.parse(json).getData().getList().get(0).getName().equals("录制一"));
        assertTrue(listed[0]);
    }

    /** The countdown before a recording ends while the game is in the background: the recording still opens. */
    @Test
    public void lineRecordCountdownEndingInTheBackgroundStillOpensTheRecording() throws Exception {
        login(backend, "13900000056");
        // buildActivity keeps the controller, so the game can later be paused and stopped.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        SdkManager.getInstance().onActivityStarted(game.get(), true);
        PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE, false, null, null, 4);
        idle();
        click(PageOperaIm.getInstance().getView(), "record_lin");
        idle();
        Thread.sleep(600);
        // Starts the countdown and, unlike the test above, leaves it running.
        tap(LineRecordIm.getInstance().getView(), 5);
        idle();
        // After saveInstanceState a plain fragment commit throws IllegalStateException, so this
        // checks that the countdown ending in that state still opens the recording.
        game.pause().saveInstanceState(new Bundle()).stop();
        // 4000 ms of looper time lets the countdown run out on its own.
        idleFor(4000);
        assertEquals(1, LineRecordUtils.getInstance().getStatus());
    }

    /** Feedback from the line back page reaches the backend; empty text is refused. */
    @Test
    public void lineBackSendsFeedback() {
        login(backend, "13900000054");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        LineBackFragment page = LineBackFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        // Committing with the field empty only shows a toast.
        click(page.getView(), "btn_commit");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) find(page.getView(), "edit_txt")).setText("连点偶尔漏点");
        // 6 is the character count of 连点偶尔漏点, shown against the 150 limit.
        assertEquals("剩余填写字数：6/150", text(page.getView(), "num_txt"));
        click(page.getView(), "btn_commit");
        String user = CommUtils.getUserId();
        // Polls the backend's recorded requests for one sent to the feedback path with this user's
        // id and the exact text.
        waitFor(() -> backend.reports().stream().anyMatch(r -> r.get("path").getAsString().equals("v1/MouseClicker/feedback")
                && r.get("userId").getAsString().equals(user) && r.get("content").getAsString().equals("连点偶尔漏点")));
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then, so posted
     * delays such as the long press and the countdown pass without real waiting.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Resolves the id by resource name through MResourceUtils with the parent's context;
     * findViewById returns null when the name is not in the parent's tree.
     */
    static View find(View parent, String id) {
        return parent.findViewById(MResourceUtils.getViewId(parent.getContext(), id));
    }

    /**
     * performClick calls the click listener directly, with no touch events, so parts that pick
     * themselves by touch position need tap instead.
     */
    static void click(View parent, String id) {
        find(parent, id).performClick();
    }

    /**
     * A down and an up at the same instant, at the given x and y 5 in the view's coordinates, make
     * one tap; y 5 relies on the target part reaching the top edge of the view.
     */
    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
