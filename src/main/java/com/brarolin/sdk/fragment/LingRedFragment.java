/*
 * Hosts the red-packet claim screen for a single packet. newInstance copies the packet's
 * LingRedBean into the arguments and records the fragment in a static field that getInstance
 * returns. initPresenters unpacks the bean's fields into a LingRedView and links that view to a
 * LingRedPresenter with a RedPacketModel.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.RedPacketModel;
import com.brarolin.sdk.mvp.presenter.LingRedPresenter;
import com.brarolin.sdk.mvp.view.LingRedView;
import com.brarolin.sdk.utils.MResourceUtils;

public class LingRedFragment extends BaseFragment {

    private LingRedPresenter presenter;
    /**
     * Replaced by each newInstance call and null before the first one.
     */
    private static LingRedFragment instance;
    private LingRedView view;

    public static LingRedFragment getInstance() {
        return instance;
    }

    public static LingRedFragment newInstance(FloatBean floatBean) {
        instance = new LingRedFragment();
        // Arguments are set only when both the FloatBean and its LingRedBean are present;
        // otherwise getArguments returns null later.
        if (floatBean != null && floatBean.getLingRedBean() != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", floatBean.getLingRedBean());
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "activity_red_ling"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        String packetId = "";
        String groupId = "";
        String nickName = "";
        String msgId = "";
        String blessStr = "";
        int isLog = 0;
        // With no bundle or no bean, the view gets empty strings and an isLog of 0; when a bean
        // exists, its getter results replace these defaults as they are.
        if (bundle != null) {
            LingRedBean lingRedBean = bundle.getParcelable("data");
            if (lingRedBean != null) {
                packetId = lingRedBean.getPackets_id();
                groupId = lingRedBean.getGroupId();
                nickName = lingRedBean.getNickName();
                msgId = lingRedBean.getMsgId();
                blessStr = lingRedBean.getBlessStr();
                isLog = lingRedBean.getIs_log();
            }
        }
        view = new LingRedView(getActivity(), packetId, groupId, nickName, isLog, msgId, blessStr);
        presenter = new LingRedPresenter();
        presenter.setContext(getActivity());
        // Unlike the other screens, the presenter here is given the context but not the fragment.
        view.setPresenter(presenter);
        presenter.setViewAndModel(view, new RedPacketModel());
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }
}
