/*
 * Hosts the review-management screen: initPresenters creates an ApplyManagerView and an
 * ApplyManagerPresenter, links them in both directions and gives the presenter a
 * GroupMemberListImpl model. getRootView then inflates the fragment_apply_manager layout through
 * the view and runs its initView and initData. The fragment takes no arguments and keeps no state
 * of its own beyond these two references.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.GroupMemberListImpl;
import com.brarolin.sdk.mvp.presenter.ApplyManagerPresenter;
import com.brarolin.sdk.mvp.view.ApplyManagerView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
*功能描述: 审核管理
*/
public class ApplyManagerFragment extends BaseFragment {
    private ApplyManagerView applyManagerView;
    private ApplyManagerPresenter applyManagerPresenter;

    public static ApplyManagerFragment newInstance() {

        ApplyManagerFragment fragment = new ApplyManagerFragment();
        return fragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on initPresenters having already created applyManagerView; the layout id is
        // looked up by its name at run time.
        View rootView = applyManagerView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_apply_manager"));
        applyManagerView.initView();
        applyManagerView.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        applyManagerView = new ApplyManagerView(getActivity());
        applyManagerPresenter = new ApplyManagerPresenter();
        applyManagerPresenter.setContext(getActivity());
        applyManagerPresenter.setFragment(this);
        applyManagerView.setPresenter(applyManagerPresenter);
        applyManagerPresenter.setViewAndModel(applyManagerView, new GroupMemberListImpl());
    }


    @Override
    public boolean loadData(boolean lazyLoaded) {

        return false;
    }
}
