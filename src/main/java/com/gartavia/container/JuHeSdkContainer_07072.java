/*
 * Implements the IContainer channel interface on top of SdkManager. Init reports success at once.
 * Login opens the SDK login view on the UI thread and converts the result into ChannelUserInfo.
 * Pay forwards an order and maps the returned PayStatus onto OnPayCallBack. Game data submitted by
 * the caller is cached in fields and, for create-role, level-up and role-login events, reported
 * through setGameRole. The cached role and server IDs are reused by doChannelPay, so pay relies on
 * an earlier submit. Of the lifecycle hooks, only onCreate does anything: it stores the activity.
 */
package com.gartavia.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_07072 implements IContainer {

    /**
     * Host activity used for SDK calls, runOnUiThread and the exit dialog. It is set by onCreate
     * or doChannelInit and must be set before login or pay. When it is null, exit skips the
     * dialog.
     */
    private Activity activity;
    /**
     * Filled from the SDK login result on each successful login.
     */
    private String userid_07072;
    private String username_07072;

    private String accesstokenString;

    private OnChannelLoginCallback lcb;
    private boolean isSwitchLogin = false;
    private int status_logout=0;
    private OnPayCallBack pcb;

    /**
     * Overwritten on every doChannelSubmitGameData call, whatever the data type. role_id and
     * server_id are read later by showPay.
     */
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String role_level;

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public String getChannelSdkVersion() {
        // Fixed version string reported to the caller.
        return "V1.5.8";
    }

    @Override
    public void doChannelInit(Activity activity, OnInitCallBack icb) {
        // Replaces any activity stored by onCreate with the one passed to init.
        this.activity = activity;

        // Success is reported synchronously with a null argument, and no SdkManager call is made
        // here.
        Log.d("kxd", "do 07072 init");
        //初始化方法中已经解锁授权，这里之后直接登录即可
        icb.onInitSuccess(null);

    }

    @Override
    public void doChannelLogin(OnChannelLoginCallback lcb) {
        Log.d("kxd", "do 07072 login");
        this.lcb=lcb;
        // The login view is opened through runOnUiThread so it is created on the main thread
        // whatever thread calls this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SdkManager.getInstance().showLoginView(activity, new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(LoginReturnBean logincallback) {
                        // User id and username both take getUsername(), and the token takes
                        // getSign(). The device id field gets the login time converted to text by
                        // string concatenation.
                        userid_07072 = logincallback.getUsername();
                        accesstokenString = logincallback.getSign();
                        username_07072 = logincallback.getUsername();

                        ChannelUserInfo userInfo = new ChannelUserInfo();
                        userInfo.setChannel_deviceid("" + logincallback.getLogin_time());
                        userInfo.setChannel_token(accesstokenString);
                        userInfo.setChannel_userid(userid_07072);
                        userInfo.setChannel_username(username_07072);
                        lcb.onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onLoginOut(LoginReturnBean bean, int status) {
                        Log.d("kxd", " 07072 onLoginOut");
                        // A logout raised by the SDK's login session goes to the login callback's
                        // onLogoutSuccess, not to any OnLogoutCallBack.
                        lcb.onLogoutSuccess("logout");
                    }
                });
            }
        });
    }

    @Override
    public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
        // Switching account and logging out behave the same way: loginOut is called, then success
        // is reported right away without waiting for any SDK confirmation.
        SdkManager.getInstance().loginOut();
        logoutcb.onLogoutSuccess("channel 07072sdk logout");
    }

    @Override
    public void doChannelLogout(OnLogoutCallBack logoutcb) {
        Log.d("kxd", "do 07072 logout");
        SdkManager.getInstance().loginOut();
        logoutcb.onLogoutSuccess("channel 07072sdk logout");
    }

    @Override
    public void doChannelShowGameCenter() {

    }

    @Override
    public void doChannelShowFloat() {
        Log.d("kxd", "do 07072 ShowFloat");

    }

    @Override
    public void doChannelShowFloat(Activity activity) {
        Log.d("kxd", "do 07072 ShowFloat");

    }

    @Override
    public void doChannelHideFloat() {
        Log.d("kxd", "do 07072 HideFloat");

    }

    @Override
    public void doChannelPay(JuHePayInfo payInfo, OnPayCallBack pcb) {
        //拉起支付
        Log.d("kxd", "do 07072 Pay");
        this.pcb=pcb;
        // Role and server IDs come from the last doChannelSubmitGameData call and are null if none
        // has happened yet. The order id links the SDK result to this order.
        SdkManager.getInstance().showPay(activity, role_id, server_id,
                payInfo.getProductName(), payInfo.getProductName(),
                payInfo.getProductPrice(),
                payInfo.getJuHeOrderId(), new PayCallLister() {


                    @Override
                    public void payBackResult(PayBackBean bean) {
                        // Status mapping: SUCCESS calls onPaySuccess with the bean's string form.
                        // FAIL calls onPayFailed with the status text and the FAIL name. NO_STATUS
                        // also calls onPayFailed with FAIL as its second argument, so callers
                        // treat it as a failure. Any other status produces no callback.
                        if (bean.getStatus() == PayStatus.SUCCESS) {
                            //支付成功
                            pcb.onPaySuccess(bean+"");
                        } else if (bean.getStatus() == PayStatus.FAIL) {
                            Log.d("kxd", "do 07072 Pay  quxiaozhifu");
                            pcb.onPayFailed(bean.getStatus()+"", PayStatus.FAIL.toString(), "");
                        } else if (bean.getStatus() == PayStatus.NO_STATUS) {
                            //没有检测到支付是否成功
                            pcb.onPayFailed(PayStatus.NO_STATUS+"", PayStatus.FAIL.toString(), "");
                        }
                    }
                });
    }

    @Override
    public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
        Log.d("kxd", "do 07072 SubmitGameData "+dataType);

        // The fields are cached before the type check, so every data type refreshes them,
        // including types that never reach setGameRole.
        role_id = gameData.getRoleId();
        role_name = gameData.getRoleName();
        server_id = gameData.getServerId();
        server_name = gameData.getServerName();
        role_level = gameData.getRoleLevel();

        // All three branches are identical: they parse a fixed JSON literal and pass its
        // re-serialized text to setGameRole. Both listener methods are empty, so the result is
        // ignored.
        if(dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)){
            JSONObject json;
            try {
                json = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");
                SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, json.toString(), new RoleSetLister() {
                    @Override
                    public void setRoleSuccess() {

                    }

                    @Override
                    public void setRoleFail() {

                    }
                });
            } catch (JSONException e) {
                // A parse failure is only printed, and setGameRole is then skipped for this event.
                e.printStackTrace();
            }
        }else if(dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)){
            JSONObject json;
            try {
                json = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");
                SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, json.toString(), new RoleSetLister() {
                    @Override
                    public void setRoleSuccess() {

                    }

                    @Override
                    public void setRoleFail() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)){
            JSONObject json;
            try {
                json = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");

                SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, json.toString(), new RoleSetLister() {
                    @Override
                    public void setRoleSuccess() {

                    }

                    @Override
                    public void setRoleFail() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doChannelAppExit(OnAppExitCallBack exit) {

        // With an activity, a confirmation dialog is shown; without one, GameExit is called
        // directly.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("结束游戏");
            builder.setMessage("确认现在结束游戏吗？");
            // The positive button only dismisses the dialog and keeps the game running.
            builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("确认结束", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Confirming finishes the activity and then kills this process.
                    activity.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    // 最后执行渠道退出
                    exit.ChannelSDKExit();
                }
            });
            // A cancelable dialog can also be dismissed with Back, which has the same effect as
            // the positive button.
            builder.setCancelable(true);
            builder.show();
        } else {
            exit.GameExit();
        }

    }

    @Override
    public void doChannelShiMing(int type, OnShiMingCallBack smcb) {




    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results are only logged here.
        Log.d("kxd", "channel onRequestPermissionsResult");

    }

}
