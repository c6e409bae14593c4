package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class MoreGameFragmentTest {

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Test
    public void gamesLoadOnOpenAndAgainOnPullDown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MoreGameFragment fragment = MoreGameFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(MResourceUtils.getViewId(activity, "recyclerview"));
        TwinklingRefreshLayout refresh = fragment.getView().findViewById(MResourceUtils.getViewId(activity, "refreshLayout"));

        // The page opens with a refresh: the backend's two games become two bound rows.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("演示仙侠", rowName(list, 0));
        assertEquals("演示三国", rowName(list, 1));

        // A pull down past the header reloads page 1 in place of the old rows, and the
        // presenter's answer closes the header again.
        drag(refresh, 10, 400);
        assertTrue(list.getTranslationY() > 0);
        waitFor(() -> list.getTranslationY() == 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static String rowName(RecyclerView list, int position) {
        TextView name = MResourceUtils.getView(list.getChildAt(position), "name_txt");
        return name.getText().toString();
    }

    private static void drag(TwinklingRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (float y = fromY; y <= toY; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
