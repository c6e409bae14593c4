/*
 * Covers the splash activity's privacy dialog. Agreeing must start H5GameActivity with the
 * splash's data extra and finish the splash, and the game started from that intent must bind
 * itself as the page's android interface and pass the init result to the page. Declining must exit
 * the process with status 0 and start nothing. The backend is started once so that the app's URL
 * properties are set, and before each test the SdkManager singleton's cached privacy dialog is
 * cleared by reflection.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.elrebex.h5main.H5GameActivity;
import com.elrebex.utils.H5GamesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.Permission;

import backendstub.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class JuHeQuDaoSplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        SdkBackendServer.start();
    }

    @Before
    public void forgetPrivacyDialogOfEarlierTests() throws Exception {
        // SdkManager keeps one privacy dialog per process; an earlier test may have left it on an
        // activity it never destroyed, and an added dialog is not shown again
        Field dialog = SdkManager.class.getDeclaredField("mXieYiDialog");
        // The field is private, so it is made accessible before setting it to null on the
        // singleton instance.
        dialog.setAccessible(true);
        dialog.set(SdkManager.getInstance(), null);
    }

    @Test
    public void agreeingToPrivacyOpensTheGamePageAndInitsTheSdk() {
        Activity splash = Robolectric.buildActivity(JuHeQuDaoSplashActivity.class,
                new Intent().putExtra("data", "from=box")).setup().get();
        idle();
        // the game waits for the privacy answer
        assertNull(shadowOf(splash).getNextStartedActivity());

        click(splash, "sure_txt");
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), next.getComponent().getClassName());
        // The data extra given to the splash must be passed on unchanged to the game activity.
        assertEquals("from=box", next.getStringExtra("data"));
        assertTrue(splash.isFinishing());

        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, next).setup().get();
        idle();
        WebView web = game.findViewById(MResourceUtils.getViewId(game, "forum_context"));
        // The game activity itself, not a helper object, must be registered as the page's android
        // interface.
        assertSame(game, shadowOf(web).getJavascriptInterface("android"));
        assertEquals(View.VISIBLE, web.getVisibility());
        // the game page of game_config.json is pointed at the backend; init success reaches the page
        assertEquals(System.getProperty("h5.game.url"), H5GamesUtils.GAME_URL);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setCurrencyTransfer({\"type\":0,"));
    }

    @Test
    public void decliningPrivacyEndsTheProcessWithoutStartingTheGame() {
        Activity splash = Robolectric.buildActivity(JuHeQuDaoSplashActivity.class).setup().get();
        idle();
        SecurityManager previous = System.getSecurityManager();
        // Any System.exit call becomes an ExitRequested carrying its status, so the test can check
        // the status and the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRequested(status);
            }
        });
        try {
            click(splash, "cancle_txt");
            // Reached only if declining did not request an exit.
            fail("declining must end the process");
        } catch (ExitRequested exit) {
            assertEquals(0, exit.status);
        } finally {
            System.setSecurityManager(previous);
        }
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void click(Activity splash, String viewName) {
        DialogFragment privacy = (DialogFragment) splash.getFragmentManager().findFragmentByTag("xieYiDialogShow");
        // Taps a view inside the dialog of the fragment tagged xieYiDialogShow and then lets the
        // main looper run what the tap posted.
        privacy.getDialog().findViewById(MResourceUtils.getViewId(splash, viewName)).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extends SecurityException so that the exit check is allowed to throw it, and carries the
     * requested exit status out to the test.
     */
    private static class ExitRequested extends SecurityException {
        final int status;

        ExitRequested(int status) {
            this.status = status;
        }
    }
}
