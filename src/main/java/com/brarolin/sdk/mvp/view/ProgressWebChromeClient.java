/*
 * Mirrors page load progress onto the owner's progressBar. The bar takes each progress value,
 * stays visible below 100 and is hidden at exactly 100; the page title callback does nothing.
 */
package com.brarolin.sdk.mvp.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient
        extends WebChromeClient {
    ProgressWebChromeClient(CreateNoticeView createNoticeView) {
        this.owner = createNoticeView;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        this.owner.progressBar.setProgress(i);
        if(i < 100) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
        } else if(i == 100) {
            this.owner.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {}

    final CreateNoticeView owner;
}
