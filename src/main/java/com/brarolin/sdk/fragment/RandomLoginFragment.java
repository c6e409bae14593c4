/*
 * Shows a login screen configured by a status int and an auto flag. newInstance takes these from
 * FloatBean.getPara3 and ismAutiLogin. initPresenters passes them to RandomLoginView, which is
 * wired to an AccountPresenter2 and a RandomLoginModel. The fragment registers with the default
 * simple EventBus in onCreate and unregisters in onDestroy. Between the two, events tagged
 * "CLOUD_LOGIN_TOKEN" call the view's cloudLogin.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RandomLoginModel;
import com.brarolin.sdk.mvp.presenter.AccountPresenter2;
import com.brarolin.sdk.mvp.view.RandomLoginView;
import com.brarolin.sdk.utils.MResourceUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RandomLoginFragment extends BaseFragment {

    private RandomLoginView randomLoginView;
    private AccountPresenter2 presenter;
    public static RandomLoginFragment newInstance(FloatBean floatBean) {
        RandomLoginFragment  fragment = new RandomLoginFragment();
        Bundle args = new Bundle();
        // With a null floatBean only status 0 is stored. "auto" is then absent, and getBoolean
        // returns false for it.
        if (floatBean != null){
            args.putInt("status",floatBean.getPara3());
            args.putBoolean("auto",floatBean.ismAutiLogin());
        }else {
            args.putInt("status",0);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs for events posted on the default bus with this tag while the fragment is registered.
     * The BusBean payload is not read.
     */
    @Subscriber(tag = "CLOUD_LOGIN_TOKEN")
    private void cloudLogin(BusBean data){
        // An event can arrive after onCreate registered the fragment but before initPresenters
        // built the view, so null is skipped.
        if (randomLoginView != null){
            randomLoginView.cloudLogin();
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = randomLoginView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_random_login"));
        randomLoginView.initView();
        randomLoginView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        Bundle args = getArguments();
        int status = 0;
        boolean auto = false;
        if (args != null){
            // status defaults to 0 if the key is missing; auto defaults to false.
            status = args.getInt("status",0);
            auto =  args.getBoolean("auto");
        }
        randomLoginView = new RandomLoginView(getActivity(),status,auto);
        presenter = new AccountPresenter2();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        randomLoginView.setPresenter(presenter);
        presenter.setViewAndModel(randomLoginView,new RandomLoginModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, so events arriving in that span reach
        // cloudLogin.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no further tagged events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
