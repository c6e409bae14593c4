/*
 * Shows a titled page for a url inside the overlay. initView binds the views and routes the return
 * button to onClick. initData sets the title, then either hands the url to the system browser
 * through an ACTION_VIEW intent or loads it in the WebView with JavaScript and DOM storage turned
 * on.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * H5 page of the float overlay: loads url in its WebView under the title. With isSystenOpen 1 the
 * url is opened in the system browser instead.
 */
public class WebView2 extends BaseView implements View.OnClickListener {

    private ImageView mTopReturn;
    private TextView mTitle;
    private WebView mWebView;

    private final String mUrl;
    private final String mTitleStr;
    private final int mIsSystenOpen;

    public WebView2(Context context, String url, String title, int isSystenOpen) {
        super(context);
        mUrl = url;
        mTitleStr = title;
        mIsSystenOpen = isSystenOpen;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mWebView = (WebView) MResourceUtils.getView(mView, "webview");
        mTopReturn.setOnClickListener(this);
    }

    public void initData() {
        mTitle.setText(mTitleStr);
        // With no url only the title is set and the WebView stays blank.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mIsSystenOpen == 1) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
            // The WebView is left unconfigured on this path, and with no history the return button
            // goes straight to the page switch.
            return;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        // Only the return image is registered for clicks, so this check matches that view only.
        if (v.getId() == mTopReturn.getId()) {
            // 网页能后退先后退,否则回到上一页
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                PageOperaIm.getInstance().showView(PageType.H5_PAGE, true, null, null, 5);
            }
        }
    }
}
