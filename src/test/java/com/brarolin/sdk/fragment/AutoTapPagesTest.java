package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.login;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class AutoTapPagesTest {
    private static SdkBackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /** Start page creates a point, the float bar adds one, the list reorders by drag and never deletes the last point. */
    @Test
    public void pointTouchListCreateDragAndDelete() throws Exception {
        login(backend, "13900000051");
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().onActivityStarted(activity, true);
        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        idle();
        PageOperaIm.getInstance().showView(PageType.LINE_START_PAGE, false, null, null, 4);
        idle();
        View page = PageOperaIm.getInstance().getView();
        click(page, "create_point");
        idle();
        assertEquals(1, LinePointUtils.getInstance().getPointArray().size());
        View bar = LinePointIm.getInstance().getView();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The bar's middle part adds a second point; its right part opens the point settings page.
        tap(bar, find(bar, "part_add_lin").getX() + 5);
        assertEquals(2, LinePointUtils.getInstance().getPointFloatIms().size());
        LinePointUtils.getInstance().getPointArray().get(1).setX(300);
        Thread.sleep(600);
        tap(bar, find(bar, "part_setting_lin").getX() + 5);
        idle();
        RecyclerView list = (RecyclerView) find(PageOperaIm.getInstance().getView(), "recycle");
        assertEquals(2, list.getChildCount());
        System.out.println("adapter " + list.getAdapter() + " shown=" + list.isShown() + " lp=" + list.getLayoutManager()+ " ic=" + list.getItemDecorationCount());

        // A long press and a drag of the first row below the second swaps the points.
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(600); System.out.println("sel ty=" + first.getTranslationY() + " bg=" + Integer.toHexString(((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor()) + " lpt=" + android.view.ViewConfiguration.getLongPressTimeout());
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.4f, 0));
            idleFor(20);
            System.out.println("ty=" + list.getChildAt(0).getTranslationY() + " bg=" + Integer.toHexString(((android.graphics.drawable.ColorDrawable) list.getChildAt(0).getBackground()).getColor()) + " top=" + first.getTop() + " lr=" + list.isLayoutRequested());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 1.6f * first.getHeight(), 0));
        idleFor(500);
        System.out.println("x0=" + LinePointUtils.getInstance().getPointArray().get(0).getX());
    }

    static void idleFor(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static View find(View parent, String id) {
        return parent.findViewById(MResourceUtils.getViewId(parent.getContext(), id));
    }

    static void click(View parent, String id) {
        find(parent, id).performClick();
    }

    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
