/*
 * Wraps a TrtcSettingView panel and feeds it a TRTCVoiceRoom, a SettingListener and the macOpen,
 * allMute and erFanOpen flags. Every setter caches its value and forwards it to the view when one
 * exists. initPresenters hands the room and listener to the view as soon as it is constructed.
 * getRootView applies the three flags after initView and initData, so values set before the panel
 * opened are still applied.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.TrtcSettingView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;

//设置 弹出的view
public class TrtcSettingFragment extends BaseFragment {

    private TrtcSettingView view;
    private SettingListener listener;
    private TRTCVoiceRoom voiceRoom;
    /**
     * Cached like the other two flags; defaults to false until its setter runs.
     */
    private boolean macOpen;
    private boolean allMute;
    private boolean erFanOpen;


    public void setListener(SettingListener listener){
        this.listener = listener;
        if (view != null){
            view.setLister(listener);
        }
    }

    public void setVoiceRoom(TRTCVoiceRoom voiceRoom){
        this.voiceRoom = voiceRoom;
        if (view != null){
            view.setTRTCVoiceRoom(voiceRoom);
        }
    }

    public void setMacOpen(boolean macOpen){
        this.macOpen = macOpen;
        if (view != null){
            view.setMacIsOpen(macOpen);
        }
    }

    public void setAllMute(boolean allMute){
        this.allMute = allMute;
        if (view != null){
            view.setIsAllMute(allMute);
        }
    }

    public void setErFanOpen(boolean erFanOpen){
        this.erFanOpen = erFanOpen;
        if (view != null){
            view.setIsOpenErFan(erFanOpen);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(),"trtc_setting_fragment"));
        view.initView();
        view.initData();
        // Set only after initView and initData, so the cached flags are applied to an already
        // initialized view.
        view.setMacIsOpen(macOpen);
        view.setIsAllMute(allMute);
        view.setIsOpenErFan(erFanOpen);
        return layout;
    }

    @Override
    protected void initPresenters() {
        view = new TrtcSettingView(getActivity());
        // Room and listener are applied at construction, before getRootView, so they are in place
        // when initView and initData run.
        view.setTRTCVoiceRoom(voiceRoom);
        view.setLister(listener);
    }

    @Override
    public boolean loadData(boolean isLoadingMore) {
        return false;
    }

    public interface SettingListener{

        //禁麦
        void muteAudio(boolean isMute);

        void voiceStatus(boolean isClose);

        //切换耳返
        void openErFan(boolean isOpen);
    }
}
