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

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallView;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    private static BaseFragment top() {
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), "name_txt").equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    /** A tap on the ball opens the home page on the account centre; its grid opens the other pages. */
    @Test
    public void ballTapOpensAccountCentreWhoseGridOpensRealNameAndMoreGames() throws InterruptedException {
        login(backend, "13900000035");
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);
        SmallViewIm.getInstance().attach(activity);
        HideIm.getInstance().attach(activity);
        SmallViewIm.getInstance().show();
        idle();
        SmallView ball = SmallViewIm.getInstance().getView();
        long t = SystemClock.uptimeMillis();
        ball.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ball.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 20, 0));
        idle();

        assertEquals(View.GONE, ball.getVisibility());
        View home = PageOperaIm.getInstance().getView();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals("账户：" + GlobalConfig.userLogin.getUsername().substring(0, 3), text(home, "account_name").substring(0, 6));
        RecyclerView grid = home.findViewById(MResourceUtils.getViewId(activity, "recycle"));
        waitFor(() -> grid.getChildCount() > 0);
        // Real-name entry: the account's status comes from the backend; not yet verified opens the form.
        Thread.sleep(600);
        cell(grid, "实名认证").performClick();
        waitFor(() -> top() instanceof RealNameFragment);

        PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        idle();
        Thread.sleep(600);
        cell(grid, "更多游戏").performClick();
        idle();
        assertTrue(top() instanceof MoreGameFragment);
    }
}
