/*
 * Runs one runtime permission request through a fragment with no view. request attaches it with
 * the list and the callback, onResume asks the system once, and onRequestPermissionsResult sorts
 * the answer into granted and denied lists. It then detaches the fragment and calls the callback.
 * The callback is cleared on first delivery, so each fragment reports at most once.
 */
package com.brarolin.sdk.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的 Fragment:加到 Activity 上向系统申请权限,收到结果后回调并移除自己
 */
public final class PermissionFragment extends Fragment {

    static final String TAG = "XXPermissions";
    /**
     * Results that carry any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1024;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    /**
     * Set before asking, so the resume that follows the system dialog does not ask a second time.
     */
    private boolean mRequested;

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        // The fragment does nothing until it reaches onResume; commitAllowingStateLoss lets the
        // add go through even after the Activity's state is saved.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPermissions == null) {
            // 被系统重建后没有回调可交,直接移除
            removeSelf();
            return;
        }
        if (!mRequested) {
            // 系统的授权框会让 Activity 暂停再恢复,只申请一次
            mRequested = true;
            requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        OnPermissionCallback callback = mCallback;
        // Cleared before the loop, so any later result for this fragment returns early at the
        // guard above.
        mCallback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant entry counts as denied: with two permissions and
            // one grant result, the second is denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // 拒绝且系统不再给出说明的,视为永久拒绝
                if (getActivity() != null && !getActivity().shouldShowRequestPermissionRationale(permissions[i])) {
                    never = true;
                }
            }
        }
        removeSelf();
        // A mixed answer fires both callbacks in order: granted [A] and denied [B] give
        // onGranted([A], false), then onDenied([B], never). An empty permissions array fires
        // neither.
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private void removeSelf() {
        // getFragmentManager is null once the fragment is detached, and then removal is skipped.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
