/*
 * Holds an app id and app name pair. Both default to empty strings so unset values read as empty,
 * though the setters accept null.
 */
package com.brarolin.sdk.bean;

public class KsFenbaoBean {
    private String appid = "";
    private String appName = "";

    public String getAppName() {
        return appName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
