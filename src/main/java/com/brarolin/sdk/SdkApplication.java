/*
 * Application entry point that turns on Baidu action log printing and then initializes the SDK
 * once per process, passing sensor-driven landscape orientation and two fixed string arguments.
 */
package com.brarolin.sdk;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;

public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 开启百度 SDK 日志
        BaiduAction.setPrintLog(true);
        SdkManager.init(this, ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, "374", "375");
    }
}
