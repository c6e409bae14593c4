/*
 * Drives a listener's side of a voice room on top of VoiceBaseRoom. The mic button either leaves
 * the seat or opens AudienceApplyFragment to ask the anchor for one, and its label follows
 * isOnSeat after each refresh. An invite from the anchor addressed to this user opens
 * AudienceOperateFragment to take the seat. Leaving exits the room and closes the page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.fragment.AudienceApplyFragment;
import com.brarolin.sdk.fragment.AudienceOperateFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.utils.MainHandler;

/**
 * 观众界面: listens, asks for a seat or takes the one the anchor offers, and leaves.
 */
public class VoiceAudienceRoom extends VoiceBaseRoom {

    public VoiceAudienceRoom(Context context, VoiceBean.Item item, VoiceRoomFragment fragment) {
        super(context, item, fragment);
    }

    @Override
    public void initData() {
        super.initData();
        // The apply and invite buttons are anchor controls and are hidden here.
        mApplyTxt.setVisibility(View.GONE);
        mInviteTxt.setVisibility(View.GONE);
        mMicTxt.setOnClickListener(v -> micClick());
        // The mic listener is set before entering, so on a failed enter the button stays wired
        // while the page closes.
        if (!mVoiceRoom.enterRoom(mRoomId, mMe, this)) {
            onRoomDestroy(mRoomId);
            return;
        }
        refreshRoom();
    }

    /**
     * On a seat the button leaves it; otherwise it asks the anchor for one.
     */
    final void micClick() {
        if (isOnSeat()) {
            mVoiceRoom.leaveSeat(mRoomId, mMe.getUserId());
            return;
        }
        AudienceApplyFragment fragment = new AudienceApplyFragment();
        fragment.setApplyCallback(new AudienceApplyFragment.AudienceApplyCallback() {
            @Override
            public void applyYes() {
                mVoiceRoom.applySeat(mRoomId, mMe.getUserId());
                showToast("已申请上麦，请等待主播同意");
                hidePop();
            }

            @Override
            public void applyNo() {
                hidePop();
            }
        });
        showPop(fragment);
    }

    @Override
    protected void refreshRoom() {
        super.refreshRoom();
        // Runs after the base reload so isOnSeat reads the fresh mSeats; a listener found on a
        // seat sees 下麦, anyone else 申请上麦.
        mMicTxt.setText(isOnSeat() ? "下麦" : "申请上麦");
    }

    @Override
    public void onInviteSeat(String roomId, final String userId) {
        // Invites for any other user id are ignored, so only an invite addressed to this user
        // opens the popup.
        if (!userId.equals(mMe.getUserId())) return;
        MainHandler.getInstance().post(() -> {
            AudienceOperateFragment fragment = new AudienceOperateFragment();
            fragment.setUserId(userId);
            fragment.setCallback(new AudienceOperateFragment.OperateCallback() {
                @Override
                public void sure() {
                    // A full room makes enterSeat return false and shows a toast; the popup closes
                    // either way.
                    if (!mVoiceRoom.enterSeat(mRoomId, mMe.getUserId())) {
                        showToast("麦位已满");
                    }
                    hidePop();
                }

                @Override
                public void cancle() {
                    hidePop();
                }
            });
            showPop(fragment);
        });
    }

    @Override
    protected void leaveRoom() {
        mVoiceRoom.exitRoom(mRoomId, mMe.getUserId(), this);
        // When this runs from the detach listener, closePage finds the view detached and opens no
        // other page.
        closePage();
    }
}
