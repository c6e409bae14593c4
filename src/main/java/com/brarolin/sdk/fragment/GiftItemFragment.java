/*
 * Hosts one list of gift codes selected by an integer type: newInstance stores the type, and
 * initPresenters reads it into a GiftListView paired with a GiftListPresenter backed by
 * GiftListApiImpl. loadData triggers the first refresh, and getRootView inflates
 * fragment_gift_item through the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GiftListApiImpl;
import com.brarolin.sdk.mvp.presenter.GiftListPresenter;
import com.brarolin.sdk.mvp.view.GiftListView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 *功能描述: 礼包码
 */
public class GiftItemFragment extends BaseFragment {
    private GiftListView giftItemView;
    private GiftListPresenter giftItemPresenter;

    /**
     * The type goes in under key type and is read back with getInt, which yields 0 if the key is
     * missing.
     */
    public static GiftItemFragment newInstance(int type) {

        GiftItemFragment fragment = new GiftItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = giftItemView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_gift_item"));
        giftItemView.initView();
        giftItemView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle arguments = getArguments();
        int type = arguments.getInt("type");
        giftItemView = new GiftListView(getActivity(),type);
        giftItemPresenter = new GiftListPresenter();
        giftItemPresenter.setContext(getActivity());
        giftItemPresenter.setFragment(this);
        giftItemView.setPresenter(giftItemPresenter);
        giftItemPresenter.setViewAndModel(giftItemView, new GiftListApiImpl());
    }


    /**
     * Refreshes when lazyLoaded is false and returns true; when it is already true, nothing
     * happens and true comes back, so the result is true in both cases.
     */
    @Override
    public boolean loadData(boolean lazyLoaded) {
        if ( !lazyLoaded ){
            giftItemView.refresh();
            lazyLoaded = true;
        }
        return lazyLoaded;
    }
}
