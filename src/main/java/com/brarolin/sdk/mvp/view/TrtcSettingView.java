/*
 * Holds three switches for the microphone, all voices of the room and ear monitoring. The tap
 * handlers set in initData act on the TRTCVoiceRoom when one is given and then tell the
 * SettingListener. set() raises mSetting around setChecked, so those same handlers return early
 * for changes made from code. The set* methods do nothing until initView has found the switches.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.brarolin.sdk.fragment.TrtcSettingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;

/**
 * 设置: microphone, all voices of the room and ear return. A switch set from outside (the set*
 * methods) tells nobody; a tap switches the voice room and tells the listener.
 */
public class TrtcSettingView extends BaseView {

    private Switch mMacSwitch;
    private Switch mAllMuteSwitch;
    private Switch mErFanSwitch;
    /**
     * May stay null; every handler checks it before calling.
     */
    TrtcSettingFragment.SettingListener mListener;
    TRTCVoiceRoom mVoiceRoom;
    /**
     * True only inside set(). CompoundButton.setChecked calls the change listener on the same
     * thread before returning, which is what lets the flag filter those callbacks.
     */
    boolean mSetting = false;

    public TrtcSettingView(Context context) {
        super(context);
    }

    public void setLister(TrtcSettingFragment.SettingListener listener) {
        mListener = listener;
    }

    public void setTRTCVoiceRoom(TRTCVoiceRoom voiceRoom) {
        mVoiceRoom = voiceRoom;
    }

    public void setMacIsOpen(boolean open) {
        set(mMacSwitch, open);
    }

    public void setIsAllMute(boolean allMute) {
        set(mAllMuteSwitch, allMute);
    }

    public void setIsOpenErFan(boolean open) {
        set(mErFanSwitch, open);
    }

    final void set(Switch view, boolean checked) {
        // Before initView the switch is null, and the value is dropped rather than kept for later.
        if (view == null) return;
        mSetting = true;
        view.setChecked(checked);
        mSetting = false;
    }

    @Override
    public void initView() {
        mMacSwitch = (Switch) MResourceUtils.getView(mView, "switch_1");
        mAllMuteSwitch = (Switch) MResourceUtils.getView(mView, "switch_2");
        mErFanSwitch = (Switch) MResourceUtils.getView(mView, "switch_3");
    }

    @Override
    public void initData() {
        mMacSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSetting) return;
                // Switch on means the microphone is open, so the mute flag is the inverse:
                // switching off calls muteLocalAudio(true).
                if (mVoiceRoom != null) mVoiceRoom.muteLocalAudio(!isChecked);
                if (mListener != null) mListener.muteAudio(!isChecked);
            }
        });
        mAllMuteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSetting) return;
                // This switch only informs the listener; the voice room is not touched here.
                if (mListener != null) mListener.voiceStatus(isChecked);
            }
        });
        mErFanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSetting) return;
                // Ear monitoring follows the switch directly: on enables it, off disables it.
                if (mVoiceRoom != null) mVoiceRoom.setVoiceEarMonitorEnable(isChecked);
                if (mListener != null) mListener.openErFan(isChecked);
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
