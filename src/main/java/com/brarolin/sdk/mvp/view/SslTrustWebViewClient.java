/*
 * WebViewClient for the owner's page. Any SSL error cancels that load instead of going on, and
 * each URL the page navigates to is loaded in the same WebView, returning true.
 */
package com.brarolin.sdk.mvp.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslTrustWebViewClient
        extends WebViewClient {
    SslTrustWebViewClient(CreateNoticeView createNoticeView) {
        this.owner = createNoticeView;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return true;
    }

    final CreateNoticeView owner;
}
