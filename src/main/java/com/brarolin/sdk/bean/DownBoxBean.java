package com.brarolin.sdk.bean;

/**
 * 游戏盒子下载信息
 */
public class DownBoxBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
