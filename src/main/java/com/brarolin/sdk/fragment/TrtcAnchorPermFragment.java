/*
 * Shows an anchor permission option view built on MuteOptionView. setListener stores an
 * AnchorPermListener and setAnchor stores a flag. Each is also forwarded once the view exists:
 * initPresenters passes the listener, and getRootView applies the flag after the view initialises.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.MuteOptionView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TrtcAnchorPermFragment extends BaseFragment {
    private MuteOptionView anchorPermView;
    /**
     * Passed to the view's setMuted; it stays false until setAnchor is called.
     */
    private boolean anchor;
    private AnchorPermListener listener;

    /**
     * The listener is handed straight to MuteOptionView.setCallback.
     */
    public interface AnchorPermListener {
        public void partClick(int index);
        public void cancle();
    }

    /**
     * The listener is stored so initPresenters can hand it to a view created later.
     */
    public void setListener(AnchorPermListener listener) {
        this.listener = listener;
        if (anchorPermView != null){
            anchorPermView.setCallback(listener);
        }
    }

    /**
     * The flag is kept, and getRootView applies it even when it is set before the view exists.
     */
    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
        if (anchorPermView != null) {
            anchorPermView.setMuted(anchor);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = anchorPermView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "trtc_anchor_perm"));
        anchorPermView.initView();
        anchorPermView.initData();
        // Applied after initData, so the stored flag is the last value the view receives here.
        anchorPermView.setMuted(anchor);
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        anchorPermView = new MuteOptionView(getActivity());
        anchorPermView.setCallback(listener);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
