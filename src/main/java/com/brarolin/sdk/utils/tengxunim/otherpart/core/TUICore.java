/*
 * Starts an Activity declared in this app's manifest by its simple class name. It searches the
 * package's activities for the first whose name ends in "." plus that name. Because it uses the
 * application context, it adds the new-task flag, and it logs an error when no match is found or
 * the package lookup fails.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.SdkManager;

/**
 * 按名字启动 UI 组件的页面：在本应用清单里找同名的 Activity
 */
public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        // Without an application context the call does nothing, not even log.
        android.content.Context context = SdkManager.getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            // GET_ACTIVITIES is required, otherwise the activities array is not filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    // "ChatActivity" matches com.a.ChatActivity but not com.a.GroupChatActivity;
                    // the first match in manifest order wins.
                    if (activity.name.endsWith("." + activityName)) {
                        Intent intent = new Intent();
                        intent.setClassName(context, activity.name);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (param != null) {
                            intent.putExtras(param);
                        }
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logError("TUICore.startActivity: no activity " + activityName);
    }
}
