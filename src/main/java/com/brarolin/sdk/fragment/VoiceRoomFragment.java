/*
 * Hosts a voice room screen as either a VoiceAnchorRoom or a VoiceAudienceRoom, chosen from the
 * room bean in the arguments. getInstance creates or reuses the fragment. initPresenters reads the
 * VoiceBean.Item stored under "data", compares its owner with the current user id, and wires the
 * chosen room view to a VoiceRoomPresenter and a new VoiceRoomModel. getRootView then inflates
 * fragment_voice_room through whichever view was chosen.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.model.VoiceRoomModel;
import com.brarolin.sdk.mvp.presenter.VoiceRoomPresenter;
import com.brarolin.sdk.mvp.view.VoiceAnchorRoom;
import com.brarolin.sdk.mvp.view.VoiceAudienceRoom;
import com.brarolin.sdk.mvp.view.VoiceBaseRoom;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;

public class VoiceRoomFragment extends BaseFragment{

    /**
     * Shared instance returned by getInstance. It survives between calls while GlobalConfig.isPaying
     * is true.
     */
    public static VoiceRoomFragment instance;

    /**
     * Typed as the common VoiceBaseRoom so that getRootView and the presenter can work with either
     * variant.
     */
    private VoiceBaseRoom voiceRoom;

    private VoiceRoomPresenter presenter;

    /**
     * If GlobalConfig.isPaying is set and an instance exists, that fragment is returned and the new
     * bean is ignored. Otherwise a fresh fragment is built; a missing room bean leaves the bundle
     * empty.
     */
    public static VoiceRoomFragment getInstance(FloatSerBean floatSerBean){
        if (!GlobalConfig.isPaying || instance == null){
            instance = new VoiceRoomFragment();
            Bundle bundle = new Bundle();
            if (floatSerBean != null && floatSerBean.getVoiceRoomBean() != null){
                bundle.putSerializable("data",floatSerBean.getVoiceRoomBean());
            }
            instance.setArguments(bundle);
        }
        return instance;
    }


    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = voiceRoom.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_voice_room"));
        voiceRoom.initView();
        voiceRoom.initData();
        return view;
    }



    @Override
    protected void initPresenters() {
        // Stays null when there are no arguments or no bean was stored, and a null item leads to
        // the audience view.
        VoiceBean.Item item = null;
        Bundle bundle = getArguments();
        if (bundle != null){
            item = (VoiceBean.Item) bundle.getSerializable("data");
        }
        // Anchor only when owner and current user id are both non-empty and equal. For example,
        // owner "42" with user "42" gives VoiceAnchorRoom, while an empty user id always gives
        // VoiceAudienceRoom.
        boolean isAnchor = false;
        if (item != null && !TextUtils.isEmpty(item.getOwner()) && !TextUtils.isEmpty(CommUtils.getUserId())){
            if (item.getOwner().equals(CommUtils.getUserId())){//判断是否是房主
                isAnchor = true;
            }
        }
        if (isAnchor){//主播界面
            voiceRoom = new VoiceAnchorRoom(getActivity(),item,this);
        }else {//观众界面
            voiceRoom = new VoiceAudienceRoom(getActivity(),item,this);
        }
        presenter = new VoiceRoomPresenter();
        presenter.setContext(getActivity());
        presenter.setFragment(this);
        // The view receives the presenter before setViewAndModel links it with the view and model.
        voiceRoom.setPresenter(presenter);
        presenter.setViewAndModel(voiceRoom,new VoiceRoomModel());
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }
}
