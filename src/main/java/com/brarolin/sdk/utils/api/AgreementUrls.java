/*
 * Chooses the server base address for SDK requests, letting the sdk.base.url system property
 * override the test or release choice, and builds fixed agreement page addresses from it.
 */
package com.brarolin.sdk.utils.api;

import com.brarolin.sdk.utils.GlobalConfig;

public class AgreementUrls {

    public static boolean useTestServer = false;

    /**
     * Keep these above the URL constants: static fields initialize in textual order, and the
     * constants call getBaseUrl while the class loads, so they are built once and ignore later
     * changes to useTestServer.
     */
    private static String testBaseUrl = "http://203.0.113.10:8081/sdk/";
    private static String releaseBaseUrl = "https://sdk.example/sdk/";

    public static String getBaseUrl() {
        // sdk.base.url: 本地后台地址（后台替身启动时设置），未设置时按 useTestServer 选择
        return System.getProperty("sdk.base.url", useTestServer ? testBaseUrl : releaseBaseUrl);
    }

    //第三方信息共享清单
    public static final String thirdInfoUrl = getBaseUrl() + "v1/Agreement/index?type=thirdInfo&gameId=" + GlobalConfig.channelId;
    //儿童隐私保护指引
    public static final String childPrivacyUrl = getBaseUrl() + "v1/Agreement/index?type=childPrivacy&gameId=" + GlobalConfig.channelId;
    //隐私政策
    public static final String userPrivacyUrl = getBaseUrl() + "v1/Agreement/index?type=userPrivacy&gameId=" + GlobalConfig.channelId;
    //注册协议
    public static final String userRegisterUrl = getBaseUrl() + "v1/Agreement/index?type=userRegister&gameId=" + GlobalConfig.channelId;
    //创建公会隐私与协议
    public static final String groupCreateRuleUrl = getBaseUrl() + "v1/Agreement/html?type=groupCreateRule";

}
