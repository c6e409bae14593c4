/*
 * Shows a title and a web page in a fixed-size dialog that one button closes. Callers build the
 * arguments with getBundle; onCreateDialog inflates the layout and sizes the window, and
 * onActivityCreated, which the DialogFragment lifecycle calls later, fills the title and the
 * WebView found in that same inflated view.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 协议详情弹框:标题加协议页面(content 为协议地址),叠在协议弹框之上,关闭后回到协议弹框
 */
public class XieYiDetailDialog extends DialogFragment {

    /**
     * Set in onCreateDialog; onActivityCreated looks up its title, webview and sure views in it.
     */
    private View mRootView;

    /**
     * These keys must match the ones read in onActivityCreated; content goes straight to
     * WebView.loadUrl.
     */
    public static Bundle getBundle(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView title = (TextView) MResourceUtils.getView(mRootView, "title");
        WebView webView = (WebView) MResourceUtils.getView(mRootView, "webview");
        TextView sure = (TextView) MResourceUtils.getView(mRootView, "sure");
        // With a WebViewClient set, links in the page open inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle b = getArguments();
        // Without arguments the title keeps its layout text and no page loads.
        if (b != null) {
            title.setText(b.getString("title"));
            webView.loadUrl(b.getString("content"));
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_xieyi_detail"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 与协议弹框同样大小
        int sjWidth = GlobalConfig.screenWidth > GlobalConfig.screenHeight ?
                GlobalConfig.screenHeight : GlobalConfig.screenWidth;
        // Width is the shorter screen side, e.g. 1080 on a 1920×1080 screen; height is that minus
        // 80dp, so 840 if dip2px gives 240 for 80.
        lp.width = sjWidth;
        lp.height = sjWidth - CommUtils.dip2px(getActivity(), 80.0F);
        dialogWindow.setAttributes(lp);
        return dialog;
    }
}
