/*
 * Drives SdkManager.requestPermission through its notice dialog and then the system permission
 * screen under Robolectric, and records each PermissionLister callback in arrival order. For one
 * request the helpers must run in this order: ask starts the request and runs the main looper,
 * tapNoticeSure clicks the notice's "sure" view, and answer plays the system's reply back to the
 * activity. answer reads the intent that the click started, so it cannot come before the click.
 * The results list lasts for the whole test, so each assertion checks the whole history so far.
 */
package com.brarolin.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolin.sdk.interfaces.PermissionLister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerPermissionTest {

    /**
     * Callbacks are appended as they arrive and assertions compare the full list, so a missing or
     * repeated callback makes them fail.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionLister lister = new PermissionLister() {
        @Override
        public void permissionSuccess() {
            results.add("success");
        }

        @Override
        public void permissionFail() {
            results.add("fail");
        }
    };

    @Test
    public void permissionStepReportsWhatTheSystemAnswered() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // The notice's "一键获取" asks the system; a grant reports success.
        ask(activity, Manifest.permission.READ_PHONE_STATE);
        tapNoticeSure(activity);
        answer(activity, Manifest.permission.READ_PHONE_STATE, true);
        assertEquals(Arrays.asList("success"), results);

        // A denial reports failure.
        ask(activity, Manifest.permission.CAMERA);
        tapNoticeSure(activity);
        answer(activity, Manifest.permission.CAMERA, false);
        assertEquals(Arrays.asList("success", "fail"), results);

        // Once granted, the step reports success without a notice or a request.
        ask(activity, Manifest.permission.READ_PHONE_STATE);
        assertEquals(Arrays.asList("success", "fail", "success"), results);
        // No intent started for result shows that the SDK asked the system nothing for a
        // permission that was already granted.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private void ask(Activity activity, String permission) {
        SdkManager.getInstance().requestPermission(activity, Arrays.asList(permission), Arrays.asList("权限"), lister);
        // Running the main looper lets posted work, such as showing the notice fragment, finish
        // before the next helper looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapNoticeSure(Activity activity) {
        // The notice is found under the tag the SDK gives it; if it is not showing, the next line
        // fails with a NullPointerException.
        DialogFragment notice = (DialogFragment) activity.getFragmentManager().findFragmentByTag("permissionDialogShow");
        notice.getDialog().findViewById(MResourceUtils.getViewId(activity, "sure")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's permission screen answers the request the SDK made. */
    private static void answer(Activity activity, String permission, boolean grant) {
        // The started request has to be taken first, because receiveResult needs that same intent
        // to route the reply back to the activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (grant) {
            // Granting on the shadow application lets later permission checks see the grant, and
            // the third ask in the test depends on it; a denial grants nothing.
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        Intent data = new Intent();
        data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission});
        data.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
