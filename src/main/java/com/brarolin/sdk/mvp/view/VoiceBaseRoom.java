/*
 * Holds what the anchor and audience rooms share: the room id and own member built from the login,
 * the seat and audience lists with their adapters, the settings popup and a single popup slot in
 * trtc_container. A subclass's initData calls this one first, which binds the adapters, then
 * enters the room and calls refreshRoom to reload both lists from the shared TRTCVoiceRoom. Room
 * events arrive through the TRTCVoiceRoom.Delegate methods and are queued on MainHandler before
 * they touch views. Leaving goes through the abstract leaveRoom, either from the return button or
 * when the page is detached while still in the room.
 */
package com.brarolin.sdk.mvp.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.fragment.TrtcSettingFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.DeleteVoiceRoomContract;
import com.brarolin.sdk.mvp.presenter.VoiceRoomPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;
import com.brarolin.sdk.utils.tengxunim.trtc.TRTCVoiceRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间界面 shared by anchor and audience: the seats, the audience, the settings popup and the
 * popups (trtc_container) the two kinds of room open.
 */
public abstract class VoiceBaseRoom extends BaseView implements DeleteVoiceRoomContract.DeleteVoiceRoomView, TRTCVoiceRoom.Delegate {

    protected VoiceBean.Item mItem;
    protected VoiceRoomFragment mFragment;
    protected VoiceRoomPresenter mPresenter;
    /**
     * Taken from sharedInstance(), so every room page calls the same object and passes mRoomId on
     * each call.
     */
    protected TRTCVoiceRoom mVoiceRoom = TRTCVoiceRoom.sharedInstance();
    protected MemberEntity mMe;
    /**
     * Stays empty when the item or its id is null, and every TRTCVoiceRoom call then uses the
     * empty id.
     */
    protected String mRoomId = "";

    private ImageView mTopReturnImg;
    private TextView mNameTxt;
    private TextView mNumTxt;
    protected TextView mMicTxt, mSettingTxt, mApplyTxt, mInviteTxt;
    protected ListView mSeatList, mAudienceList;
    /**
     * Filled in place by refreshRoom; the adapters hold these exact list objects, so the fields
     * must never be reassigned.
     */
    protected final List<MemberEntity> mSeats = new ArrayList<>();
    protected final List<MemberEntity> mAudience = new ArrayList<>();
    private MemberAdapter mSeatAdapter, mAudienceAdapter;
    /**
     * The popup now in trtc_container, or null; showPop and hidePop keep it in step with the child
     * fragment manager.
     */
    protected BaseFragment mPopFragment;

    public VoiceBaseRoom(Context context, VoiceBean.Item item, VoiceRoomFragment fragment) {
        super(context);
        mItem = item;
        mFragment = fragment;
        if (item != null && item.getId() != null) mRoomId = item.getId();
        // Without a logged-in user the member gets an empty name and avatar but still the id from
        // CommUtils.getUserId.
        String name = GlobalConfig.userLogin == null ? "" : GlobalConfig.userLogin.getNicename();
        mMe = new MemberEntity(CommUtils.getUserId(), name, GlobalConfig.userLogin == null ? "" : GlobalConfig.userLogin.getAvatar());
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mNameTxt = (TextView) MResourceUtils.getView(mView, "name_txt");
        mNumTxt = (TextView) MResourceUtils.getView(mView, "num_txt");
        mSeatList = (ListView) MResourceUtils.getView(mView, "seat_list");
        mAudienceList = (ListView) MResourceUtils.getView(mView, "list");
        mMicTxt = (TextView) MResourceUtils.getView(mView, "mic_txt");
        mSettingTxt = (TextView) MResourceUtils.getView(mView, "setting_txt");
        mApplyTxt = (TextView) MResourceUtils.getView(mView, "apply_txt");
        mInviteTxt = (TextView) MResourceUtils.getView(mView, "invite_txt");
    }

    @Override
    public void initData() {
        mNameTxt.setText(mItem == null ? "" : mItem.getName());
        // The adapters are created here, so refreshRoom, which notifies them, must not run before
        // this method.
        mSeatAdapter = new MemberAdapter(mSeats);
        mAudienceAdapter = new MemberAdapter(mAudience);
        mSeatList.setAdapter(mSeatAdapter);
        mAudienceList.setAdapter(mAudienceAdapter);
        mTopReturnImg.setOnClickListener(v -> {
            // Debounced through CommUtils.isFastClick before leaving.
            if (CommUtils.isFastClick()) leaveRoom();
        });
        mSettingTxt.setOnClickListener(v -> showSetting());
        // A page closed from outside (the overlay removed) hears no more of the room and leaves it
        // as its close button does.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs only while still in the room, so a room already exited or destroyed is not
                // exited a second time.
                if (mVoiceRoom.isInRoom(mRoomId, mMe.getUserId())) {
                    mVoiceRoom.exitRoom(mRoomId, mMe.getUserId(), VoiceBaseRoom.this);
                    // once the page is off the window, so that leaving opens no other page
                    MainHandler.getInstance().post(VoiceBaseRoom.this::leaveRoom);
                }
            }
        });
    }

    /**
     * The anchor closes the room, the audience only leaves it.
     */
    protected abstract void leaveRoom();

    final void showSetting() {
        TrtcSettingFragment fragment = new TrtcSettingFragment();
        fragment.setVoiceRoom(mVoiceRoom);
        // The popup opens showing the room's current mic, all-mute and ear-return state.
        fragment.setMacOpen(!mVoiceRoom.isLocalAudioMuted());
        fragment.setAllMute(mVoiceRoom.isAllMute(mRoomId));
        fragment.setErFanOpen(mVoiceRoom.isVoiceEarMonitorEnable());
        // The listener only toasts for mic and ear-return; the all-mute switch goes to allMute,
        // which each subclass decides.
        fragment.setListener(new TrtcSettingFragment.SettingListener() {
            @Override
            public void muteAudio(boolean isMute) {
                showToast(isMute ? "已关闭麦克风" : "已打开麦克风");
            }

            @Override
            public void voiceStatus(boolean isClose) {
                allMute(isClose);
            }

            @Override
            public void openErFan(boolean isOpen) {
                showToast(isOpen ? "已开启耳返" : "已关闭耳返");
            }
        });
        showPop(fragment);
    }

    /**
     * Only the anchor may mute the room.
     */
    protected void allMute(boolean mute) {
        showToast("仅房主可设置全员禁麦");
    }

    protected final void showPop(BaseFragment fragment) {
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        // Removing the old popup in the same transaction keeps at most one in the container.
        // commitAllowingStateLoss still commits after the host fragment's state is saved, but that
        // change is then not restored.
        if (mPopFragment != null) transaction.remove(mPopFragment);
        mPopFragment = fragment;
        transaction.add(MResourceUtils.getViewId(mContext, "trtc_container"), fragment).commitAllowingStateLoss();
    }

    protected final void hidePop() {
        if (mPopFragment != null) {
            // mPopFragment is cleared after the remove, so a second call finds null and does
            // nothing.
            mFragment.getChildFragmentManager().beginTransaction().remove(mPopFragment).commitAllowingStateLoss();
            mPopFragment = null;
        }
    }

    protected final boolean isOnSeat() {
        for (MemberEntity member : mSeats) {
            // Matched by user id against the last refreshed seat list, so the answer lags until
            // refreshRoom runs.
            if (member.getUserId().equals(mMe.getUserId())) return true;
        }
        return false;
    }

    protected void refreshRoom() {
        mSeats.clear();
        mSeats.addAll(mVoiceRoom.getSeatList(mRoomId));
        mAudience.clear();
        mAudience.addAll(mVoiceRoom.getAudienceList(mRoomId));
        // With 2 seated and 5 listening this reads 麦上2人 · 听众5人.
        mNumTxt.setText("麦上" + mSeats.size() + "人 · 听众" + mAudience.size() + "人");
        mSeatAdapter.notifyDataSetChanged();
        mAudienceAdapter.notifyDataSetChanged();
    }

    protected final void closePage() {
        hidePop();
        // Navigating back only while attached stops a close triggered by detaching from opening
        // the first page again.
        if (mView.isAttachedToWindow()) PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
    }

    @Override
    public void onRoomChange(String roomId) {
        // Every change reloads both lists as a whole instead of applying the single change.
        MainHandler.getInstance().post(this::refreshRoom);
    }

    @Override
    public void onApplySeat(String roomId, String userId, String userName) {
    }

    @Override
    public void onInviteSeat(String roomId, String userId) {
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // Also used when enterRoom fails, so a room that could not be entered shows the same
        // closed-room toast.
        MainHandler.getInstance().post(() -> {
            showToast("房间已关闭");
            closePage();
        });
    }

    @Override
    public void deleteVoiceRoomReturn() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Cast without a check: any presenter other than a VoiceRoomPresenter throws
        // ClassCastException here.
        mPresenter = (VoiceRoomPresenter) presenter;
    }

    final class MemberAdapter extends BaseAdapter {
        final List<MemberEntity> list;

        MemberAdapter(List<MemberEntity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews; a recycled convertView is reused only when it is one.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            int pad = CommUtils.dip2px(mContext, 8);
            row.setPadding(pad, pad, pad, pad);
            MemberEntity member = list.get(position);
            // A null or empty name falls back to the user id, and a muted member gets the （已禁麦）
            // suffix.
            String name = member.getUserName() == null || member.getUserName().isEmpty() ? member.getUserId() : member.getUserName();
            row.setText(name + (member.isMute() ? "（已禁麦）" : ""));
            return row;
        }
    }
}
