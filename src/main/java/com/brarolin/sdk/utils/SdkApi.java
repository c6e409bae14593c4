/*
 * Contract for the SDK's caller-facing operations. Most take a Context and a listener or callback
 * type through which results come back. The two loginOut overloads take neither.
 */
package com.brarolin.sdk.utils;

import android.content.Context;

import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.interfaces.XieYiCallBack;

import java.util.List;

public interface SdkApi {

    void showLoginView(Context context, LoginCallBack callback);

    void xieYiPartView(Context context, XieYiCallBack callback);

    /**
     * Both permission methods take two separate lists, noRemaindPermissions and
     * remaindPermissions, and report through one PermissionLister.
     */
    void firstActivityShowByGame(Context context, List<String> noRemaindPermissions, List<String> remaindPermissions, PermissionLister lister);

    void requestPermission(Context context, List<String> noRemaindPermissions, List<String> remaindPermissions, PermissionLister lister);

    /**
     * All payment fields, price included, are passed as strings.
     */
    void showPay(Context context, String props, String productName, String productDesc, String callBackInfo, String price, String serverId, PayCallLister paycallback);

    void loginOut();

    void loginOut(boolean cancel);

    /**
     * rolelevel and roleLevel are separate string parameters.
     */
    void setGameRole(Context context, String roleid, String rolename, String rolelevel, String servername, String roleLevel, String rolevip, RoleSetLister lister);
}
