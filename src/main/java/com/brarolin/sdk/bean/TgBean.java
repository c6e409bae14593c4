/*
 * Holds four strings, platform, channelStr, appId and appName, in the same order as the
 * pipe-separated form named in the class comment.
 */
package com.brarolin.sdk.bean;

/**
 * 推广渠道配置（平台|渠道|appId|appName）
 */
public class TgBean {
    /**
     * Any splitting of a combined string into these fields happens outside this class, which only
     * stores the parts.
     */
    private String platform;
    private String channelStr;
    private String appId;
    private String appName;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
