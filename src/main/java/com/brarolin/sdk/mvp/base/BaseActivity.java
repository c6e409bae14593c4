/*
 * Base for the SDK's activities. onCreate first lets the subclass create its presenters, then maps
 * GlobalConfig.screenOrientation onto a requested activity orientation. onStart applies the
 * keyboard helper and, when enabled, a white light status bar. Both behaviours depend on two flags
 * that a subclass must set before the matching callback reads them.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SoftHideKeyBoardUtil;
import com.brarolin.sdk.utils.statusbar.StatusBarCompat;

public abstract class BaseActivity extends Activity {


    /**
     * Read in onStart, so setStatusBar must run before the activity starts, for example in
     * initPresenters or onCreate.
     */
    private boolean mStatusBar = false;
    /**
     * Read after initPresenters in onCreate, so a subclass that wants to keep its own orientation
     * can clear it there or before calling super.onCreate.
     */
    private boolean mDefaultOrient = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
        if (mDefaultOrient) {
            int orientation;
            if (GlobalConfig.screenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            } else if (GlobalConfig.screenOrientation == ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else if (GlobalConfig.screenOrientation == ScreenOrientation.PORTRAIT) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (GlobalConfig.screenOrientation == ScreenOrientation.LANDSCAPE) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                // Any other configured value leaves the orientation untouched; returning here
                // skips nothing, because no code follows the block.
                return;
            }
            setRequestedOrientation(orientation);
        }
    }

    /**
     * 注入present
     */
    protected abstract void initPresenters();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not once per creation.
        SoftHideKeyBoardUtil.assistActivity(this);
        // 修改状态栏
        if (Build.VERSION.SDK_INT >= 23 && mStatusBar) {
            // The gate limits both calls to API 23 and above, and only when mStatusBar is set;
            // otherwise the status bar is left as the theme sets it.
            StatusBarCompat.setStatusBarColor(this, MResourceUtils.getColor(this, "color_white"));
            StatusBarCompat.changeToLightStatusBar(this);
        }
    }


    public void setStatusBar(boolean statusBar) {
        mStatusBar = statusBar;
    }

    public void setmDefaultOrient(boolean defaultOrient) {
        mDefaultOrient = defaultOrient;
    }
}
