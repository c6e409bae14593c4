/*
 * Singleton facade between the game and one channel container. The container is created by
 * reflection on the first onCreate and kept for the life of the process. Every later call is
 * delegated to it, so onCreate must run before any other method. Init and login results are
 * reshaped on the way back, and doJuHeSetNewParams must supply packageId and appId before login
 * goes ahead.
 */
package com.gartavia.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnBoxOpenListener;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.gartavia.utils.JuHeXmlTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合层：按juhe_config.xml中的渠道号加载渠道容器(JuHeSdkContainer_渠道号)，把游戏的每个调用和生命周期交给它
 */
public class JuHeSdk {

    private static final JuHeSdk INSTANCE = new JuHeSdk();

    /**
     * Created once; later onCreate calls only refresh the stored activity.
     */
    private IContainer container;
    /**
     * Latest activity from onCreate or doJuHeInit; setJuHeBoxOpenListener reads its intent.
     */
    private Activity activity;
    private String channelId;
    private String packageId;
    private String appId;

    public static JuHeSdk getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        // The static singleton keeps the container, so reflection runs once even when activities
        // are recreated.
        if (container == null) {
            channelId = JuHeXmlTools.readXmlMsg(activity, JuHeConstants.CONFIG_FILE, JuHeConstants.KEY_CHANNEL_ID);
            try {
                // Class name is the prefix constant plus the channel id; the class needs an
                // accessible no-argument constructor and must implement IContainer.
                container = (IContainer) Class.forName(JuHeConstants.CONTAINER_CLASS_PREFIX + channelId).newInstance();
            } catch (Exception e) {
                // A missing class, unusable constructor or wrong type all become this exception,
                // naming the channel and stopping onCreate.
                throw new IllegalStateException("no channel container for channel '" + channelId + "'", e);
            }
            Log.d("juhe", "channel " + channelId + " sdk " + container.getChannelSdkVersion());
        }
        container.onCreate(activity);
    }

    /**
     * 由盒子(外部)拉起时，闪屏页把拉起信息放在"data"里带过来
     */
    public void setJuHeBoxOpenListener(OnBoxOpenListener listener) {
        Intent intent = activity.getIntent();
        // Checked once per call, synchronously, and never fires for a null or empty "data" extra.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("data"))) {
            listener.openFromBox();
        }
    }

    public void doJuHeInit(Activity activity, final OnInitCallBack icb) {
        this.activity = activity;
        // Read before init starts so the value is ready inside the callback.
        final String serverId = JuHeXmlTools.readXmlMsg(activity, JuHeConstants.CONFIG_FILE, JuHeConstants.KEY_SERVER_ID);
        container.doChannelInit(activity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject info) {
                // A null info becomes an empty object, so the game always receives JSON.
                JSONObject result = info == null ? new JSONObject() : info;
                try {
                    // A serverid from the channel is kept and the config value only fills a gap,
                    // while channel_id is always overwritten.
                    if (!result.has("serverid")) {
                        result.put("serverid", serverId);
                    }
                    result.put("channel_id", channelId);
                } catch (JSONException e) {
                    // A JSON error is printed and success is still reported with whatever was
                    // added.
                    e.printStackTrace();
                }
                icb.onInitSuccess(result);
            }

            @Override
            public void onInitFailed(String errorCode, String errorMsg, String extra) {
                icb.onInitFailed(errorCode, errorMsg, extra);
            }
        });
    }

    public void doJuHeSetNewParams(String packageId, String appId, String appSecret) {
        // doJuHeLogin checks both values, so empty strings here make login fail immediately.
        this.packageId = packageId;
        this.appId = appId;
    }

    public void doJuHeLogin(final OnLoginCallBack lcb) {
        // A null or empty appId or packageId fails with code "-1" without calling the channel.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageId)) {
            lcb.onLoginFailed("-1", "聚合参数未配置(JuHe_AppId/JuHe_Package_Id)", "");
            return;
        }
        container.doChannelLogin(new OnChannelLoginCallback() {
            @Override
            public void onLoginSuccess(ChannelUserInfo userInfo) {
                JuHeUserInfo juHeUserInfo = new JuHeUserInfo();
                // The channel user id fills both the JuHe and channel user ids and the channel
                // token becomes the JuHe token; channel_id comes from the config read in onCreate.
                juHeUserInfo.setJuhe_userid(userInfo.getChannel_userid());
                juHeUserInfo.setChannel_userid(userInfo.getChannel_userid());
                juHeUserInfo.setJuhe_token(userInfo.getChannel_token());
                juHeUserInfo.setChannel_id(channelId);
                lcb.onLoginSuccess(juHeUserInfo);
            }

            @Override
            public void onLogoutSuccess(String msg) {
                // A logout reported during the channel login flow reaches the game through its
                // login callback.
                lcb.onLogoutSuccess(msg);
            }
        });
    }

    public void doJuHeLogout(OnLogoutCallBack logoutcb) {
        container.doChannelLogout(logoutcb);
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, String dataType) {
        container.doChannelSubmitGameData(gameData, dataType);
    }

    /**
     * 聚合订单号沿用游戏订单号，渠道支付时作为透传字段带回游戏服务端
     */
    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack pcb) {
        // Overwrites any JuHe order id already on payInfo with the CP order id before the
        // container sees it.
        payInfo.setJuHeOrderId(payInfo.getCpOrderId());
        container.doChannelPay(payInfo, pcb);
    }

    public void doJuHeAppExit(OnAppExitCallBack exitCallBack) {
        container.doChannelAppExit(exitCallBack);
    }

    public void onStart(Activity activity) {
        // This and the lifecycle forwards below need onCreate to have run first, since container
        // is only set there.
        container.onStart(activity);
    }

    public void onRestart(Activity activity) {
        container.onRestart(activity);
    }

    public void onResume(Activity activity) {
        container.onResume(activity);
    }

    public void onPause(Activity activity) {
        container.onPause(activity);
    }

    public void onStop(Activity activity) {
        container.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        container.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        container.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        container.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        container.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
