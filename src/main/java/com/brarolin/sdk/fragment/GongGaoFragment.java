/*
 * Shows announcements for one group through the presenter and view pattern. newInstance stores the
 * group id in the arguments. initPresenters reads it back and wires an AnnouncementView, a
 * NoticePresenter and an AnnouncementApiImpl together. getRootView then inflates through that view
 * and runs its setup. getRootView depends on initPresenters having already run, since it uses the
 * view built there.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.AnnouncementApiImpl;
import com.brarolin.sdk.mvp.presenter.NoticePresenter;
import com.brarolin.sdk.mvp.view.AnnouncementView;
import com.brarolin.sdk.utils.MResourceUtils;

public class GongGaoFragment extends BaseFragment {

    private AnnouncementView view;
    private NoticePresenter presenter;

    /**
     * A null bean or an empty first parameter yields an empty group id rather than null, so the
     * argument is always a String.
     */
    public static GongGaoFragment newInstance(FloatBean bean) {
        String groupId = "";
        if (bean != null && !TextUtils.isEmpty(bean.getPara1())) {
            groupId = bean.getPara1();
        }
        GongGaoFragment contentFragment = new GongGaoFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    protected void initPresenters() {
        // Defaults to an empty id when arguments are missing or the stored id is empty, so the
        // view never receives null from here.
        String groupId = "";
        Bundle mBundle = getArguments();
        if (mBundle != null && !TextUtils.isEmpty(mBundle.getString("groupId"))) {
            groupId = mBundle.getString("groupId");
        }
        view = new AnnouncementView(getActivity(), groupId);
        presenter = new NoticePresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(GongGaoFragment.this);
        // The view gets its presenter before the presenter receives the view and model, so both
        // links exist before any view setup runs in getRootView.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new AnnouncementApiImpl());
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"fragment_gonggao"));
        // initView runs before initData, so the data step can rely on the views being found.
        view.initView();
        view.initData();
        return rootView;
    }


    @Override
    public boolean loadData(boolean reLoadData) {
        return false;
    }
}
