/*
 * Drives the anchor's side of a voice room on top of VoiceBaseRoom. initData enters the room
 * through the shared TRTCVoiceRoom and then wires three entry points. A seat tap opens
 * TrtcAnchorPermFragment to mute or send down that seat, the apply button lists pending requests
 * to accept or refuse, and the invite button lists the audience to invite. Every popup goes
 * through showPop and hidePop, so only one is open at a time. The settings popup's all-mute switch
 * reaches muteAllSeats here, and leaving asks the presenter to delete the room.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.fragment.InviteFragment;
import com.brarolin.sdk.fragment.SelectMemberFragment;
import com.brarolin.sdk.fragment.TrtcAnchorPermFragment;
import com.brarolin.sdk.fragment.VoiceRoomFragment;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播界面: opens the room, answers seat requests, invites listeners, mutes or sends down a seat
 * and closes the room at the server when leaving.
 */
public class VoiceAnchorRoom extends VoiceBaseRoom {

    public VoiceAnchorRoom(Context context, VoiceBean.Item item, VoiceRoomFragment fragment) {
        super(context, item, fragment);
    }

    @Override
    public void initData() {
        super.initData();
        // The mic button is the audience's control for asking for or leaving a seat, so it is
        // hidden for the anchor.
        mMicTxt.setVisibility(View.GONE);
        // A failed enter is handled like a closed room: onRoomDestroy toasts and closes the page,
        // and the return keeps the listeners and refreshRoom from running for a room the anchor is
        // not in.
        if (!mVoiceRoom.enterRoom(mRoomId, mMe, this)) {
            onRoomDestroy(mRoomId);
            return;
        }
        // position indexes mSeats, the same list the seat adapter shows, so the tapped row maps
        // straight to its member.
        mSeatList.setOnItemClickListener((parent, view, position, id) -> seatClick(mSeats.get(position)));
        mApplyTxt.setOnClickListener(v -> showApplies());
        mInviteTxt.setOnClickListener(v -> showInvite());
        refreshRoom();
    }

    /**
     * 0 mutes or unmutes the seat, 1 sends its user back to the audience. The anchor's own seat
     * offers nothing.
     */
    final void seatClick(final MemberEntity member) {
        if (member.getUserId().equals(mMe.getUserId())) return;
        TrtcAnchorPermFragment fragment = new TrtcAnchorPermFragment();
        fragment.setAnchor(member.isMute());
        fragment.setListener(new TrtcAnchorPermFragment.AnchorPermListener() {
            @Override
            public void partClick(int index) {
                if (index == 0) {
                    // Flips the mute state read from the member captured when the popup opened, so
                    // a muted seat is unmuted and an open one muted.
                    mVoiceRoom.muteSeat(mRoomId, member.getUserId(), !member.isMute());
                } else {
                    mVoiceRoom.leaveSeat(mRoomId, member.getUserId());
                }
                hidePop();
            }

            @Override
            public void cancle() {
                hidePop();
            }
        });
        showPop(fragment);
    }

    final void showApplies() {
        List<InviteBean> list = new ArrayList<>();
        // Pending requests are copied into InviteBean rows holding only id and name, the shape
        // InviteFragment takes; an empty apply list gives an empty popup.
        for (MemberEntity member : mVoiceRoom.getApplyList(mRoomId)) {
            InviteBean bean = new InviteBean();
            bean.setUserId(member.getUserId());
            bean.setUserName(member.getUserName());
            list.add(bean);
        }
        InviteFragment fragment = new InviteFragment();
        fragment.setInviteList(list);
        fragment.setCallback(new InviteFragment.InviteCallback() {
            @Override
            public void callBack(InviteBean inviteBean, int yesNo) {
                // 1 accepts and seats the user, any other value refuses; enterSeat returning false
                // is reported to the anchor as full seats.
                if (yesNo == 1) {
                    if (!mVoiceRoom.enterSeat(mRoomId, inviteBean.getUserId())) {
                        showToast("麦位已满");
                    }
                } else {
                    mVoiceRoom.refuseSeat(mRoomId, inviteBean.getUserId());
                }
            }
        });
        showPop(fragment);
    }

    final void showInvite() {
        SelectMemberFragment fragment = new SelectMemberFragment();
        fragment.setMembers(mVoiceRoom.getAudienceList(mRoomId));
        fragment.setCallback(new com.brarolin.sdk.mvp.view.SelectMemberView.SelectMemberCallback() {
            @Override
            public void onSelected(List<MemberEntity> members) {
                // Each selected listener gets a separate invite, and the confirmation toast shows
                // even when nothing was selected.
                for (MemberEntity member : members) {
                    mVoiceRoom.inviteSeat(mRoomId, member.getUserId());
                }
                showToast("已发出邀请");
                hidePop();
            }

            @Override
            public void onCancel() {
                hidePop();
            }
        });
        showPop(fragment);
    }

    @Override
    protected void allMute(boolean mute) {
        // Replaces the base toast, so only the anchor page actually mutes or unmutes every seat.
        mVoiceRoom.muteAllSeats(mRoomId, mute);
    }

    @Override
    public void onApplySeat(String roomId, String userId, final String userName) {
        // Only a toast: the request itself is read from getApplyList when the apply popup opens.
        // It is queued on MainHandler like the other delegate callbacks that touch views.
        MainHandler.getInstance().post(() -> showToast(userName + " 申请上麦"));
    }

    @Override
    protected void leaveRoom() {
        mPresenter.deleteVoiceRoom(mRoomId);
    }
}
