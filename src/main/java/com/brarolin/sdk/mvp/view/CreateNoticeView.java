/*
 * initData wires the back and close buttons to helper listeners that receive this view, attaches a
 * chrome client and a view client built the same way, then loads the createNotice page for the
 * current user.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.api.AgreementUrls;

/**
 * 创建公告: the notice form is a page of the SDK server, shown in a WebView with a progress bar.
 */
public class CreateNoticeView extends BaseView {

    private ImageView mBackImg;
    private ImageView mCloseImg;
    /**
     * Package-private rather than private, so same-package helpers handed this view can reach it.
     */
    ProgressBar progressBar;
    private WebView mWebView;

    public CreateNoticeView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mBackImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mCloseImg = (ImageView) MResourceUtils.getView(mView, "close_img");
        progressBar = (ProgressBar) MResourceUtils.getView(mView, "progress");
        mWebView = (WebView) MResourceUtils.getView(mView, "webview");
    }

    @Override
    public void initData() {
        mBackImg.setOnClickListener(new ToolbarBackClickListener(this));
        mCloseImg.setOnClickListener(new ToolbarCloseClickListener(this));
        WebSettings settings = mWebView.getSettings();
        // Settings are applied before loadUrl, so the first load already runs with them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
        mWebView.setWebViewClient(new SslTrustWebViewClient(this));
        // The URL is AgreementUrls.getBaseUrl followed by the createNotice path and the current
        // user id as the userId query value.
        mWebView.loadUrl(AgreementUrls.getBaseUrl() + "v1/ChatTools/createNotice?userId=" + CommUtils.getUserId());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
