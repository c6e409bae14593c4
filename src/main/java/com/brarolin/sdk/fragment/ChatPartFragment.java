/*
 * Hosts a FragmentStackView that manages a stack of child screens for the chat area and exposes it
 * to other code through small forwarding methods for pushing, replacing, popping and returning to
 * the home screen. Each forwarder checks the view for null, so calls made before initPresenters
 * has run are silently dropped instead of failing.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.FragmentStackView;
import com.brarolin.sdk.utils.MResourceUtils;

public class ChatPartFragment extends BaseFragment {
    private FragmentStackView chatPartView;

    public static ChatPartFragment newInstance() {
        ChatPartFragment fragment = new ChatPartFragment();

        return fragment;
    }

    /**
     * Pushes with the third argument false; replaceFragment makes the same call with true, so the
     * two differ only in that flag.
     */
    public void showFragment(Bundle bundle, BaseFragment fragment){
        if ( chatPartView != null ){
            chatPartView.pushFragment(bundle,fragment,false);
        }
    }

    public void goBack(){
        if ( chatPartView != null ){
            chatPartView.popFragment();
        }
    }

    public void replaceFragment(Bundle bundle, BaseFragment fragment){
        if ( chatPartView != null ){
            chatPartView.pushFragment(bundle,fragment,true);
        }
    }

    public void onRefresh() {
        if ( chatPartView != null ){
            chatPartView.showHomeFragment();
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = chatPartView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_chat_part"));
        chatPartView.initView();
        chatPartView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        chatPartView = new FragmentStackView(getActivity(),this);
    }

    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
