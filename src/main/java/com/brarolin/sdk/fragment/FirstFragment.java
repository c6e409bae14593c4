/*
 * Hosts the main first screen and shares its FirstView through static fields, so other code can
 * reach the chat area via getChatPartFragment. initPresenters builds the FirstView from an
 * optional type argument, records this instance as its owner and wires an AdminCheckPresenter
 * backed by UserInfoApiImpl. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, reacting to LEFT_OR_RIGHT events in between. onDestroy clears the static view only if
 * this instance still owns it.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.UserInfoApiImpl;
import com.brarolin.sdk.mvp.presenter.AdminCheckPresenter;
import com.brarolin.sdk.mvp.view.FirstView;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FirstFragment extends BaseFragment {
    private static FirstView firstView;
    /**
     * Records which instance created firstView, so that destroying an older fragment does not
     * clear the view of a newer one.
     */
    private static FirstFragment firstViewOwner;
    private AdminCheckPresenter firstPresenter;

    /**
     * Returns null until some FirstFragment has run initPresenters, and again once that one is destroyed.
     */
    public static ChatPartFragment getChatPartFragment() {
        if (firstView != null) {
            return firstView.getChatPartFragment();
        }
        return null;
    }

    /**
     * Only para1 is kept, under key type, and only when it is non-empty; the arguments Bundle is
     * always set, even for a null floatBean.
     */
    public static FirstFragment newInstance(FloatBean floatBean) {
        FirstFragment fragment = new FirstFragment();

        Bundle args = new Bundle();
        if (floatBean != null && !TextUtils.isEmpty(floatBean.getPara1())) {
            args.putString("type", floatBean.getPara1());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The event payload is ignored; any post with this tag calls leftOrRight(false) on the shared
     * view, if one exists.
     */
    @Subscriber(tag = "LEFT_OR_RIGHT")
    private void leftOrRight(BusBean busBean) {
        if (firstView != null) {
            firstView.leftOrRight(false);
        }
    }

    /**
     * Para1 is the type and para2 the message, and they reach FirstView.setData in the order
     * message, type.
     */
    public void setData(FloatBean floatBean) {
        if (floatBean != null) {
            String type = floatBean.getPara1();
            String msg = floatBean.getPara2();
            if (firstView != null) {
                firstView.setData(msg, type);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = firstView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_first"));
        firstView.initView();
        firstView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        String state = "";
        if (arguments != null) {
            // If newInstance skipped the type key, getString yields null here, not the empty
            // default.
            state = arguments.getString("type");
        }
        firstView = new FirstView(getActivity(), this, state);
        firstViewOwner = this;
        firstPresenter = new AdminCheckPresenter();
        firstPresenter.setContext(getActivity());
        firstPresenter.setFragment(this);
        firstView.setPresenter(firstPresenter);
        firstPresenter.setViewAndModel(firstView, new UserInfoApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (firstViewOwner == this) {
            firstView = null;
            firstViewOwner = null;
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.logErrorForce("First->onResume");
        firstView.onResume();
    }
}
