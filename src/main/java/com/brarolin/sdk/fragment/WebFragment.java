/*
 * Shows a WebView2 page whose url, title and isSystenOpen value come from para1, para2 and para3
 * of a FloatBean. newInstance writes the three values into the argument Bundle. initPresenters
 * reads them back to construct the view, which getRootView then inflates from fragment_the_web.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.WebView2;
import com.brarolin.sdk.utils.MResourceUtils;

public class WebFragment extends BaseFragment {

    private WebView2 webView;

    public static WebFragment newInstance(FloatBean floatBean){
        // Used when floatBean is null: empty url and title and isSystenOpen 0. A null para1 or
        // para2 also becomes an empty string, so a fragment made by newInstance never stores null
        // under "url" or "title".
        String url = "";
        String title = "";
        int isSystenOpen = 0;
        if (floatBean != null){
            url = floatBean.getPara1() == null ? "" : floatBean.getPara1();
            title = floatBean.getPara2() == null ? "" : floatBean.getPara2();
            isSystenOpen = floatBean.getPara3();
        }
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        bundle.putInt("isSystenOpen",isSystenOpen);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = webView.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_the_web"));
        webView.initView();
        webView.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // Expects the arguments that newInstance always sets.
        String url = bundle.getString("url");
        String title = bundle.getString("title");
        // Falls back to 0 if the key is absent.
        int isSystenOpen = bundle.getInt("isSystenOpen",0);
        webView = new WebView2(getActivity(), url,title,isSystenOpen);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
