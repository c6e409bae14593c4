/*
 * Hosts the gift-code detail screen: newInstance stores the whole FloatBean as a parcelable
 * argument, and initPresenters unpacks the gift item and a status from it. A GiftDetailView built
 * from those is paired with a GiftCodePresenter backed by GiftApiImpl, and getRootView then
 * inflates fragment_gift_detail through the view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GiftApiImpl;
import com.brarolin.sdk.mvp.presenter.GiftCodePresenter;
import com.brarolin.sdk.mvp.view.GiftDetailView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
*功能描述: 礼包码领取
*/
public class GiftDetailFragment extends BaseFragment {
    private GiftDetailView giftDetailView;
    private GiftCodePresenter giftDetailPresenter;

    public static GiftDetailFragment newInstance(FloatBean floatBean) {
        GiftDetailFragment fragment = new GiftDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("data",floatBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = giftDetailView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_gift_detail"));
        giftDetailView.initView();
        giftDetailView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        // The arguments are expected to come from newInstance, since they are read without a null
        // check.
        Bundle arguments = getArguments();
        FloatBean floatBean = arguments.getParcelable("data");
        GiftBean.Item itemData = null;
        // Both values are taken only when the bean and its gift item are present. Otherwise the
        // view gets a null item and status -1, and para3 is ignored even if it is set.
        int status = -1;
        if ( floatBean != null && floatBean.getGiftBean() != null ){
            itemData = floatBean.getGiftBean();
            status = floatBean.getPara3();
        }
        giftDetailView = new GiftDetailView(getActivity(),itemData,status);
        giftDetailPresenter = new GiftCodePresenter();
        giftDetailPresenter.setContext(getActivity());
        giftDetailPresenter.setFragment(this);
        giftDetailView.setPresenter(giftDetailPresenter);
        giftDetailPresenter.setViewAndModel(giftDetailView, new GiftApiImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {
        return false;
    }
}
