/*
 * Contract for a channel container. JuHeSdk creates one by class name through its no-argument
 * constructor and forwards activity lifecycle, result and permission events to it. It also routes
 * init, login, logout, pay, data submission and exit calls through it, each with its callback.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * 渠道容器：聚合层JuHeSdk把生命周期和每个SDK调用交给它，由它调用渠道SDK
 */
public interface IContainer {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * JuHeSdk logs this right after creating the container.
     */
    String getChannelSdkVersion();

    /**
     * JuHeSdk wraps icb so the game sees serverid and channel_id added to the success JSON.
     */
    void doChannelInit(Activity activity, OnInitCallBack icb);

    /**
     * JuHeSdk calls this only after appId and packageId are set.
     */
    void doChannelLogin(OnChannelLoginCallback lcb);

    void doChannelSwitchAccount(OnLogoutCallBack logoutcb);

    void doChannelLogout(OnLogoutCallBack logoutcb);

    void doChannelShowGameCenter();

    void doChannelShowFloat();

    void doChannelShowFloat(Activity activity);

    void doChannelHideFloat();

    /**
     * payInfo arrives with its JuHe order id already set to its CP order id.
     */
    void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb);

    /**
     * dataType is passed unchanged from JuHeSdk.doJuHeSubmitGameData.
     */
    void doChannelSubmitGameData(JuHeGameData gameData, String dataType);

    void doChannelAppExit(OnAppExitCallBack exit);

    void doChannelShiMing(int type, OnShiMingCallBack smcb);
}
