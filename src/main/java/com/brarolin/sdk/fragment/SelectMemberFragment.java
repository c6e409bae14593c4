/*
 * Hosts a member picker whose settings can be given before or after its view exists. Each setter
 * stores its value in a field and also forwards it when selectView is non-null. initPresenters
 * builds the SelectMemberView and applies the callback and limit. getRootView applies multiSelect
 * and the members after the view initialises, so values set before inflation still arrive.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.SelectMemberView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberFragment extends BaseFragment {
    private SelectMemberView selectView;
    /**
     * The fragment owns this list and passes the same object to the view's constructor and to
     * setMembers. It is refilled in place, never replaced.
     */
    private List<MemberEntity> members = new ArrayList<>();
    private boolean multiSelect = false;
    /**
     * A limit of 0 is the default until setLimit is called.
     */
    private int limit = 0;

    private SelectMemberView.SelectMemberCallback callback;


    /**
     * Reapplies the stored multiSelect value to the view. Does nothing while the view is null.
     */
    public void refreshMultiSelect() {
        if (selectView != null) {
            selectView.setMultiSelect(multiSelect);
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
        if (selectView != null) selectView.setLimit(limit);
    }

    public void setCallback(SelectMemberView.SelectMemberCallback callback) {
        this.callback = callback;
        if (selectView != null) {
            selectView.setCallback(callback);
        }
    }

    public void setMembers(List<MemberEntity> members) {
        // A null or empty list clears the stored members. For example, setMembers(null) leaves an
        // empty list and passes that to the view.
        this.members.clear();
        if (members != null && members.size() != 0) this.members.addAll(members);
        if (selectView != null) selectView.setMembers(this.members);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (selectView != null) selectView.setMultiSelect(this.multiSelect);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View rootLayout = selectView.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "trtcvoiceroom_view_select"));
        selectView.initView();
        selectView.initData();
        // Applied after initView and initData, so values set before the view was inflated take
        // effect.
        selectView.setMultiSelect(multiSelect);
        selectView.setMembers(members);
        return rootLayout;
    }

    @Override
    protected void initPresenters() {
        // The view is built around the fragment's own members list, then given the callback and
        // limit set so far.
        selectView = new SelectMemberView(getActivity(),members);
        selectView.setCallback(callback);
        selectView.setLimit(limit);
    }

    @Override
    public boolean loadData(boolean isLoadMore) {
        // Always false.
        return false;
    }
}
