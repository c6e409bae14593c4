/*
 * A bound Android service whose binder accepts one transaction code carrying a status int and a
 * string. If the string is empty, it posts a "CLOUD_LOGIN_TOKEN" EventBus event. If the status is
 * 111, it parses the string as JSON and copies fields into GlobalConfig statics. It then posts
 * work to the main handler that either logs the current user out or raises the same token event. A
 * parse failure posts an error toast and reports the transaction as unhandled.
 */
package com.brarolin.sdk.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.brarolin.sdk.bean.BusBean;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CloudService extends Service {

    /**
     * The only transaction code handled here. All other codes go to Binder's default handling.
     */
    private static final int CODE_MSG_RECEIVE = 24;

    public CloudService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder that holds this service as its context.
        return new BaiduMsgBinder(this);
    }

    static class BaiduMsgBinder extends Binder {
        private final Context context;

        private BaiduMsgBinder(Context context) {
            this.context = context;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case CODE_MSG_RECEIVE:
                    try {
                        // The caller must write the int first and the string second, because
                        // Parcel reads are positional.
                        int status = data.readInt();
                        String result = data.readString();
                        // An empty or null string skips parsing and GlobalConfig entirely and only
                        // posts the event.
                        if (TextUtils.isEmpty(result)) {
                            EventBus.getDefault().post(new BusBean(), "CLOUD_LOGIN_TOKEN");
                        } else {
                            // A non-empty string with any other status is ignored, but the call
                            // still returns true.
                            if (status == 111) {
                                JSONObject response = new JSONObject(result);
                                if (response.has("status")) {
                                    // Each key is optional. A missing key leaves the earlier
                                    // GlobalConfig value in place.
                                    GlobalConfig.loginCount = response.getInt("status");
                                }
                                if (response.has("userName")) {
                                    GlobalConfig.nickname = response.getString("userName");
                                }
                                if (response.has("gid")) {
                                    GlobalConfig.avatarUrl = response.getString("gid");
                                }
                                if (response.has("loginToken")) {
                                    GlobalConfig.phone = response.getString("loginToken");
                                }
                                // The session decision runs later on the main handler, after
                                // onTransact has already returned true. It reads GlobalConfig as
                                // it stands at that moment.
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If a user is logged in and both names are non-empty but
                                        // different, the SDK logs out with loginOut(false).
                                        if (null != GlobalConfig.userLogin) {
                                            if (!TextUtils.isEmpty(GlobalConfig.userLogin.getUsername()) && !TextUtils.isEmpty(GlobalConfig.nickname)) {
                                                if (!GlobalConfig.userLogin.getUsername().equals(GlobalConfig.nickname)) {
                                                    SdkManager.getInstance().loginOut(false);
                                                }
                                            }
                                        } else {
                                            // With no logged-in user, both nickname and phone must
                                            // be non-empty to raise the token event. Otherwise the
                                            // user gets a toast.
                                            if (TextUtils.isEmpty(GlobalConfig.nickname) || TextUtils.isEmpty(GlobalConfig.phone)) {
                                                CommUtils.showToast(SdkManager.getApplicationContext(), "获取盒子登录信息失败，请退出云机重新进入");
                                            } else {
                                                EventBus.getDefault().post(new BusBean(), "CLOUD_LOGIN_TOKEN");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as a JSONException from malformed text or a missing
                        // type, shows a toast on the main handler.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                CommUtils.showToast(SdkManager.getApplicationContext(), "获取信息异常");
                            }
                        });
                        // Returning false tells the caller the transaction was not handled, even
                        // if some GlobalConfig fields were already set.
                        return false;
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
