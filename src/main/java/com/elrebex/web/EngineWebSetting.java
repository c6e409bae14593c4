/*
 * Singleton that applies one fixed set of WebSettings to a given WebView.
 */
package com.elrebex.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 游戏WebView设置
 */
public class EngineWebSetting {

    private static final EngineWebSetting INSTANCE = new EngineWebSetting();

    public static EngineWebSetting instance() {
        return INSTANCE;
    }

    public void doWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enables JavaScript, DOM storage, database and file access; media may autoplay without a
        // tap, and http content may load inside https pages.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode fits the page width to the screen; text zoom fixed at
        // 100 ignores the system font size.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
    }
}
