/*
 * Shows a red-packet record list for a group id and a packets id taken from
 * FloatBean.getLingRedBean. newInstance stores the ids in arguments and also keeps the new
 * fragment in a static field. getInstance returns that field to outside code. initPresenters
 * builds a RedRecordView with the ids and wires it to a RedRecordPresenter and a RedRecordModel.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RedRecordModel;
import com.brarolin.sdk.mvp.presenter.RedRecordPresenter;
import com.brarolin.sdk.mvp.view.RedRecordView;
import com.brarolin.sdk.utils.MResourceUtils;

public class RedRecordFragment extends BaseFragment {
    /**
     * Holds the fragment made by the most recent newInstance call. It is null until the first
     * call, and each later call replaces it.
     */
    private static RedRecordFragment instance;

    private RedRecordView redRecordView;
    private RedRecordPresenter presenter;


    /**
     * Returns whatever newInstance last created, or null if it was never called.
     */
    public static RedRecordFragment getInstance(){
        return instance;
    }

    public static RedRecordFragment newInstance(FloatBean floatBean) {
        instance = new RedRecordFragment();
        // Arguments are set only when both the FloatBean and its LingRedBean exist. Otherwise both
        // ids stay "".
        if (floatBean != null && floatBean.getLingRedBean() != null){
            LingRedBean redBean = floatBean.getLingRedBean();
            Bundle args = new Bundle();
            args.putString("GroupId",redBean.getGroupId());
            args.putString("packets_id",redBean.getPackets_id());
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // This fragment inflates the layout named "activity_red_record".
        View rootLayout = redRecordView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "activity_red_record"));
        redRecordView.initView();
        redRecordView.initData();
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        Bundle args = getArguments();
        String group_id = "";
        String packets_id = "";
        if (args!=null){
            group_id   = args.getString("GroupId");
            packets_id = args.getString("packets_id");
        }
        redRecordView = new RedRecordView(getActivity(), group_id, packets_id);
        presenter = new RedRecordPresenter();
        // The presenter gets only the activity; no fragment is set on it here.
        presenter.setContext(getActivity());
        redRecordView.setPresenter(presenter);
        presenter.setViewAndModel(redRecordView,new RedRecordModel());
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
