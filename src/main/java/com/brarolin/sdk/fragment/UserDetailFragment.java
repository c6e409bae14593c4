/*
 * Shows a UserDetailView for a chat user within a group. newInstance copies the ChatInfo and the
 * bean's para1, used as the group id, into the arguments under "data" and "groupId".
 * initPresenters reads both values back to build the view, and getRootView inflates
 * fragment_user_detail through that view.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.UserDetailView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;

public class UserDetailFragment extends BaseFragment{

    private UserDetailView view;

    public static UserDetailFragment newInstance(FloatSerBean floatSerBean){
        ChatInfo chatInfo = null;
        // When floatSerBean is null, chatInfo stays null and groupId stays empty. Otherwise both
        // come straight from the bean and either may still be null.
        String groupId = "";
        if (floatSerBean != null){
            chatInfo = floatSerBean.getChatInfo();
            groupId = floatSerBean.getPara1();
        }
        UserDetailFragment userDetailFragment = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", chatInfo);
        bundle.putString("groupId", groupId);
        userDetailFragment.setArguments(bundle);
        return  userDetailFragment;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_user_detail"));
        this.view.initView();
        this.view.initData();
        return view;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        // Expects arguments to be present, as newInstance always sets them. If "data" holds null,
        // the cast simply yields null.
        ChatInfo chatInfolist = (ChatInfo) bundle.getSerializable("data");
        String groupId = bundle.getString("groupId");
        this.view = new UserDetailView(getActivity(),groupId,chatInfolist);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
