/*
 * Reads the advertising identifier by binding to the Google Play services identifier service
 * through the application context and sending one raw Binder transaction. If the bind is refused
 * or throws, the AppIdsUpdater gets an empty string at once. If the bind succeeds, it gets the
 * read string from onServiceConnected, or an empty string on error. If the service never connects,
 * no callback is made.
 */
package com.brarolin.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

/**
 * 获取设备匿名标识(OAID/广告标识)：绑定系统的广告标识服务读取；设备没有该服务或读取失败时回调空串，
 * 由SdkManager改用其它设备标识
 */
public class MyIdentifierListener {

    /** 标识证书在assets中的文件名，由SdkManager按包名设置 */
    public static String ASSET_FILE_NAME_CERT = "";

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final AppIdsUpdater mAppIdsUpdater;

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    public MyIdentifierListener(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        // The application context outlives the caller, so the unbind done later in the callback is
        // not tied to an activity that may already be gone.
        final Context appContext = context.getApplicationContext();
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                String ids = "";
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                    // The request carries only the interface token; readException rethrows any
                    // error the service reported before the string is read.
                    service.transact(1, data, reply, 0);
                    reply.readException();
                    ids = reply.readString();
                } catch (Exception e) {
                    Logger.logErrorForce("读取设备标识失败：" + e);
                } finally {
                    reply.recycle();
                    data.recycle();
                    // Unbinding in finally releases the service after a single read, whether the
                    // read succeeded or not.
                    appContext.unbindService(this);
                }
                // This runs after cleanup, and a null reply string becomes empty, so the callback
                // never receives null.
                mAppIdsUpdater.onIdsValid(ids == null ? "" : ids);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.logErrorForce("绑定设备标识服务失败：" + e);
        }
        // bindService returns false when no matching service exists, and an exception also leaves
        // bound false, so both cases report an empty string right away.
        if (!bound) {
            mAppIdsUpdater.onIdsValid("");
        }
    }
}
