package com.brarolin.sdk;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;

public class SdkApplication extends Application {

    /**
     * Not an onCreate override, so the framework never calls this; it runs the base Application
     * onCreate itself.
     */
    public void initSdk() {
        super.onCreate();
        // 开启百度 SDK 日志
        BaiduAction.setPrintLog(true);
        SdkManager.init(this, ScreenOrientation.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, "374", "375");
    }
}
