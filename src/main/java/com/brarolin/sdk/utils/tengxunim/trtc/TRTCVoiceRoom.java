package com.brarolin.sdk.utils.tengxunim.trtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice room of the SDK: the rooms opened in this process with their seats and audience, the
 * requests to take a seat, and this user's own audio switches (microphone, all remote voices, ear
 * return). Every change is told to the delegates of the room.
 */
public class TRTCVoiceRoom {

    public static final int SEAT_COUNT = 8;

    public interface Delegate {
        void onRoomChange(String roomId);

        /** An audience member asks the anchor for a seat. */
        void onApplySeat(String roomId, MemberEntity member);

        /** The anchor invites a member of the audience to a seat. */
        void onInviteSeat(String roomId, MemberEntity member);

        void onRoomDestroy(String roomId);
    }

    static final class Room {
        String roomId;
        String roomName;
        String ownerId;
        boolean allMute;
        final List<MemberEntity> seats = new ArrayList<>();
        final List<MemberEntity> audience = new ArrayList<>();
        final List<MemberEntity> applies = new ArrayList<>();
        final List<Delegate> delegates = new ArrayList<>();
    }

    private static final Map<String, Room> sRooms = new HashMap<>();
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
     * The owner opens the room and takes the first seat.
     */
    public synchronized void createRoom(String roomId, String roomName, MemberEntity owner, Delegate delegate) {
        Room room = new Room();
        room.roomId = roomId;
        room.roomName = roomName;
        room.ownerId = owner.getUserId();
        room.seats.add(owner);
        if (delegate != null) room.delegates.add(delegate);
        sRooms.put(roomId, room);
    }

    /**
     * Returns false when no such room is open.
     */
    public synchronized boolean enterRoom(String roomId, MemberEntity member, Delegate delegate) {
        Room room = sRooms.get(roomId);
        if (room == null) return false;
        if (delegate != null && !room.delegates.contains(delegate)) room.delegates.add(delegate);
        if (find(room.seats, member.getUserId()) == null && find(room.audience, member.getUserId()) == null) {
            room.audience.add(member);
        }
        notifyChange(room);
        return true;
    }

    public synchronized void exitRoom(String roomId, String userId, Delegate delegate) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        room.delegates.remove(delegate);
        room.seats.remove(find(room.seats, userId));
        room.audience.remove(find(room.audience, userId));
        room.applies.remove(find(room.applies, userId));
        notifyChange(room);
    }

    public synchronized void destroyRoom(String roomId) {
        Room room = sRooms.remove(roomId);
        if (room == null) return;
        for (Delegate delegate : new ArrayList<>(room.delegates)) {
            delegate.onRoomDestroy(roomId);
        }
    }

    public synchronized boolean isRoomOpen(String roomId) {
        return sRooms.containsKey(roomId);
    }

    public synchronized List<MemberEntity> getSeatList(String roomId) {
        Room room = sRooms.get(roomId);
        return room == null ? new ArrayList<MemberEntity>() : new ArrayList<>(room.seats);
    }

    public synchronized List<MemberEntity> getAudienceList(String roomId) {
        Room room = sRooms.get(roomId);
        return room == null ? new ArrayList<MemberEntity>() : new ArrayList<>(room.audience);
    }

    public synchronized List<MemberEntity> getApplyList(String roomId) {
        Room room = sRooms.get(roomId);
        return room == null ? new ArrayList<MemberEntity>() : new ArrayList<>(room.applies);
    }

    /**
     * An audience member asks for a seat; the anchor hears of it.
     */
    public synchronized void applySeat(String roomId, String userId) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        MemberEntity member = find(room.audience, userId);
        if (member == null || find(room.applies, userId) != null) return;
        room.applies.add(member);
        for (Delegate delegate : new ArrayList<>(room.delegates)) {
            delegate.onApplySeat(roomId, member);
        }
    }

    /**
     * The anchor invites a member of the audience; that member is asked.
     */
    public synchronized void inviteSeat(String roomId, String userId) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        MemberEntity member = find(room.audience, userId);
        if (member == null) return;
        for (Delegate delegate : new ArrayList<>(room.delegates)) {
            delegate.onInviteSeat(roomId, member);
        }
    }

    /**
     * Moves an audience member to a free seat. Returns false when the seats are full or the user is
     * not in the audience.
     */
    public synchronized boolean enterSeat(String roomId, String userId) {
        Room room = sRooms.get(roomId);
        if (room == null) return false;
        MemberEntity member = find(room.audience, userId);
        room.applies.remove(find(room.applies, userId));
        if (member == null || room.seats.size() >= SEAT_COUNT) {
            notifyChange(room);
            return false;
        }
        room.audience.remove(member);
        member.setMute(room.allMute);
        room.seats.add(member);
        notifyChange(room);
        return true;
    }

    public synchronized void refuseSeat(String roomId, String userId) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        room.applies.remove(find(room.applies, userId));
        notifyChange(room);
    }

    /**
     * Back from a seat to the audience. The owner keeps his seat.
     */
    public synchronized void leaveSeat(String roomId, String userId) {
        Room room = sRooms.get(roomId);
        if (room == null || userId == null || userId.equals(room.ownerId)) return;
        MemberEntity member = find(room.seats, userId);
        if (member == null) return;
        room.seats.remove(member);
        member.setMute(false);
        room.audience.add(member);
        notifyChange(room);
    }

    public synchronized void muteSeat(String roomId, String userId, boolean mute) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        MemberEntity member = find(room.seats, userId);
        if (member == null) return;
        member.setMute(mute);
        notifyChange(room);
    }

    /**
     * Mutes every seat but the owner's.
     */
    public synchronized void muteAllSeats(String roomId, boolean mute) {
        Room room = sRooms.get(roomId);
        if (room == null) return;
        room.allMute = mute;
        for (MemberEntity member : room.seats) {
            if (!member.getUserId().equals(room.ownerId)) member.setMute(mute);
        }
        notifyChange(room);
    }

    public synchronized boolean isAllMute(String roomId) {
        Room room = sRooms.get(roomId);
        return room != null && room.allMute;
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

    private static MemberEntity find(List<MemberEntity> list, String userId) {
        for (MemberEntity member : list) {
            if (member.getUserId() != null && member.getUserId().equals(userId)) return member;
        }
        return null;
    }

    private static void notifyChange(Room room) {
        for (Delegate delegate : new ArrayList<>(room.delegates)) {
            delegate.onRoomChange(room.roomId);
        }
    }
}
