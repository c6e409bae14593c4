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

    /** An optional update can be skipped: the SDK goes on to its login page. */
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
        View cancel = top().getView().findViewById(MResourceUtils.getViewId(activity, "cancle"));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        idle();
        assertTrue(top() instanceof RandomLoginFragment);
        assertEquals(View.VISIBLE, PageOperaIm.getInstance().getView().getVisibility());
    }

    private static BaseFragment top() {
        return GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1);
    }
}
