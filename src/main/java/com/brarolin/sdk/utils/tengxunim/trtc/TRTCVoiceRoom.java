package com.brarolin.sdk.utils.tengxunim.trtc;

import com.tencent.trtc.TRTCServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice room of the SDK: enters and leaves the rooms of the voice service, takes and gives seats, and
 * keeps this user's own audio switches (microphone, all remote voices, ear return). Every change in a
 * room is told to the delegates in it.
 */
public class TRTCVoiceRoom {

    public interface Delegate extends TRTCServer.RoomListener {
    }

    private static TRTCVoiceRoom sInstance;

    private boolean mLocalAudioMuted;
    private boolean mRemoteAudioMuted;
    private boolean mEarMonitor;

    public static synchronized TRTCVoiceRoom sharedInstance() {
        if (sInstance == null) {
            sInstance = new TRTCVoiceRoom();
        }
        return sInstance;
    }

    /**
     * Returns false when no such room is open.
     */
    public boolean enterRoom(String roomId, MemberEntity member, Delegate delegate) {
        return TRTCServer.enterRoom(roomId, new TRTCServer.Member(member.getUserId(), member.getUserName(), member.getUserAvatar()), delegate);
    }

    public void exitRoom(String roomId, String userId, Delegate delegate) {
        TRTCServer.exitRoom(roomId, userId, delegate);
    }

    public boolean isRoomOpen(String roomId) {
        return TRTCServer.isRoomOpen(roomId);
    }

    public boolean isInRoom(String roomId, String userId) {
        return TRTCServer.isInRoom(roomId, userId);
    }

    public List<MemberEntity> getSeatList(String roomId) {
        return entities(TRTCServer.getSeatList(roomId));
    }

    public List<MemberEntity> getAudienceList(String roomId) {
        return entities(TRTCServer.getAudienceList(roomId));
    }

    public List<MemberEntity> getApplyList(String roomId) {
        return entities(TRTCServer.getApplyList(roomId));
    }

    /**
     * An audience member asks for a seat; the anchor hears of it.
     */
    public void applySeat(String roomId, String userId) {
        TRTCServer.applySeat(roomId, userId);
    }

    /**
     * The anchor invites a member of the audience; that member is asked.
     */
    public void inviteSeat(String roomId, String userId) {
        TRTCServer.inviteSeat(roomId, userId);
    }

    /**
     * Moves an audience member to a free seat. Returns false when the seats are full or the user is
     * not in the audience.
     */
    public boolean enterSeat(String roomId, String userId) {
        return TRTCServer.enterSeat(roomId, userId);
    }

    public void refuseSeat(String roomId, String userId) {
        TRTCServer.refuseSeat(roomId, userId);
    }

    /**
     * Back from a seat to the audience. The owner keeps his seat.
     */
    public void leaveSeat(String roomId, String userId) {
        TRTCServer.leaveSeat(roomId, userId);
    }

    public void muteSeat(String roomId, String userId, boolean mute) {
        TRTCServer.muteSeat(roomId, userId, mute);
    }

    /**
     * Mutes every seat but the owner's.
     */
    public void muteAllSeats(String roomId, boolean mute) {
        TRTCServer.muteAllSeats(roomId, mute);
    }

    public boolean isAllMute(String roomId) {
        return TRTCServer.isAllMute(roomId);
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return mLocalAudioMuted;
    }

    public void muteAllRemoteAudio(boolean mute) {
        mRemoteAudioMuted = mute;
    }

    public boolean isRemoteAudioMuted() {
        return mRemoteAudioMuted;
    }

    public void setVoiceEarMonitorEnable(boolean enable) {
        mEarMonitor = enable;
    }

    public boolean isVoiceEarMonitorEnable() {
        return mEarMonitor;
    }

    private static List<MemberEntity> entities(List<TRTCServer.Member> members) {
        List<MemberEntity> list = new ArrayList<>();
        for (TRTCServer.Member member : members) {
            MemberEntity entity = new MemberEntity(member.userId, member.userName, member.avatar);
            entity.setMute(member.mute);
            list.add(entity);
        }
        return list;
    }
}
