/*
 * Runs the app by hand rather than as part of a test suite. main runs this class through JUnitCore
 * and passes an optional activity name on in the launcher.activity property, because JUnitCore
 * cannot hand arguments to the test. The test then drives the app exactly as far as a user's first
 * taps would go. NATIVE graphics mode makes Robolectric actually draw into the bitmap that is
 * saved as the screenshot.
 */
package com.gartavia.container;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backendstub.SdkBackendServer;

/**
 * The start: runs the backend stand-in, then the app from its launcher activity (SdkApplication
 * as application), agrees to the privacy dialog and follows it into H5GameActivity; with a class
 * name argument (e.g. com.brarolin.sdk.activity.TheFirstActivity) it starts that activity instead.
 * Writes target/start-&lt;Activity&gt;.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        if (args.length > 0) {
            // Read back by start() in the same JVM, with the splash activity as the default.
            System.setProperty("launcher.activity", args[0]);
        }
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code tells the caller whether the run succeeded: 0 on success, 1 on any
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() {
        // start() also sets sdk.base.url and h5.game.url, which must be in place before any
        // activity reads them.
        System.out.println("backend stand-in: " + SdkBackendServer.start().getRootUrl());
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launcher.activity", JuHeQuDaoSplashActivity.class.getName());
        Activity shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        idle();
        DialogFragment privacy = (DialogFragment) shown.getFragmentManager().findFragmentByTag("xieYiDialogShow");
        // An activity without a dialog tagged xieYiDialogShow skips the agreement step.
        if (privacy != null) {
            System.out.println(name + " shows the privacy dialog: " + texts(privacy.getDialog().getWindow().getDecorView()));
            privacy.getDialog().findViewById(MResourceUtils.getViewId(shown, "sure_txt")).performClick();
            idle();
            System.out.println("agreed");
        }
        // Only the splash is followed into the activity it started; any other activity is captured
        // as it is.
        if (shown instanceof JuHeQuDaoSplashActivity) {
            Intent next = shadowOf(shown).getNextStartedActivity();
            System.out.println("the splash starts " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle();
        }
        View decor = shown.getWindow().getDecorView();
        File png = new File("target/start-" + shown.getClass().getSimpleName() + ".png");
        // Creates the target folder if it is missing, so the FileOutputStream can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(decor).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown.getClass().getName() + " shows: " + texts(decor));
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap screenshot(View view) {
        // Measures and lays out the view tree at exactly 1280 by 720 so that it fills the bitmap,
        // which has the same size, before it is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The visible texts and web pages of a view tree, in drawing order. */
    private static String texts(View view) {
        // A view that is invisible or gone contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof WebView) {
            String last = shadowOf((WebView) view).getLastLoadedUrl();
            // Long URLs are cut short: a 200-character URL prints as its first 120 characters
            // followed by "...", while a null URL prints as null.
            return "[web view, last load: " + (last != null && last.length() > 120 ? last.substring(0, 120) + "..." : last) + "] ";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text views are skipped; every other text is printed in brackets followed by a
            // space.
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which is their drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }
}
