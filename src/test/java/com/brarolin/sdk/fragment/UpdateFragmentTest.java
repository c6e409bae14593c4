package com.brarolin.sdk.fragment;

import static com.brarolin.sdk.fragment.AutoTapPagesTest.click;
import static com.brarolin.sdk.fragment.GiftPagesTest.idle;
import static com.brarolin.sdk.fragment.GiftPagesTest.text;
import static com.brarolin.sdk.fragment.GiftPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.UpdateInfoBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateFragmentTest {
    private static SdkBackendServer backend;

    /** Before the application starts, so that the SDK's API client is made for the stand-in. */
    @BeforeClass
    public static void startBackend() {
        backend = SdkBackendServer.start();
    }

    /**
     * The login asks the backend for an update: its release is newer than the app, so the update page opens (after the
     * agreement) and downloads the package the answer names.
     */
    @Test
    public void newerReleaseAtLoginOpensTheUpdatePageWhichDownloadsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SdkManager.getInstance().showLoginView(activity, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "sure_txt");
        waitFor(() -> !GlobalConfig.fragmentStack.isEmpty() && top() instanceof UpdateFragment);
        View page = top().getView();
        assertEquals("发现新版本 1.1.0", text(page, "view_title"));
        click(page, "sure");
        waitFor(() -> "立即安装".equals(text(page, "sure")));
        assertEquals(128 * 1024, new File(activity.getExternalFilesDir(null), "update_1.1.0.apk").length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A forced update cannot be skipped. */
    @Test
    public void forcedUpdateCannotBeSkipped() {
        UpdateInfoBean info = new UpdateInfoBean();
        info.setStatus(2);
        info.setVersion("1.7.0");
        info.setContent("修复已知问题");
        info.setUrl(backend.getRootUrl() + "game/res/box.apk");
        FloatBean bean = new FloatBean();
        bean.setUpdateBean(info);
        Activity activity = Robolectric.setupActivity(Activity.class);
        UpdateFragment update = UpdateFragment.newInstance(bean);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, update).commitNow();
        idle();
        View page = update.getView();
        assertEquals("发现新版本 1.7.0", text(page, "view_title"));
        assertEquals(View.GONE, page.findViewById(MResourceUtils.getViewId(activity, "cancle")).getVisibility());
    }

    /**
     * An optional update can be skipped: the SDK goes on to its login page. A touch on either page's text leaves it
     * showing.
     */
    @Test
    public void optionalUpdateCanBeSkippedForTheLoginPage() {
        UpdateInfoBean info = new UpdateInfoBean();
        info.setStatus(1);
        info.setVersion("1.7.0");
        FloatBean bean = new FloatBean();
        bean.setUpdateBean(info);
        Activity activity = Robolectric.setupActivity(Activity.class);
        PageOperaIm.getInstance().attach(activity);
        PageOperaIm.getInstance().showView(PageType.UPDATE_PAGE, false, bean, null, 3);
        idle();
        touch(top().getView().findViewById(MResourceUtils.getViewId(activity, "view_title")));
        assertTrue(top().getView().isShown());
        View cancel = top().getView().findViewById(MResourceUtils.getViewId(activity, "cancle"));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        idle();
        assertTrue(top() instanceof RandomLoginFragment);
        assertEquals(View.VISIBLE, PageOperaIm.getInstance().getView().getVisibility());
        touch(top().getView().findViewById(MResourceUtils.getViewId(activity, "icon_txt")));
        assertTrue(top().getView().isShown());
    }

    /** A real touch at the middle of a view, dispatched from its window's root as a finger's would be. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touchAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** A real touch on the page overlay at the screen's edge away from its panel, past the side views and arrow. */
    static void touchAwayFromPanel(View overlay) {
        View panel = overlay.findViewById(MResourceUtils.getViewId(overlay.getContext(), "lin_all"));
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        touchAt(overlay.getRootView(), at[0] == 0 ? overlay.getWidth() - 2 : 1, at[1] + panel.getHeight() / 2);
    }

    private static void touchAt(View root, int x, int y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static BaseFragment top() {
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }
}
