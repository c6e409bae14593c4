// Stand-in for the TRTC voice-room service behind the SDK's voice rooms, written from the callers in this project.
// It keeps the open rooms in memory: their seats, audience and seat requests, and the listeners in each room.
// createRoom and destroyRoom are the service's server-side face, which a game's server uses when it lists or
// deletes a room; the other methods are what a client in a room calls.
package com.tencent.trtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TRTCServer {

    public static final int SEAT_COUNT = 8;

    /** What a client in a room hears of it. */
    public interface RoomListener {
        void onRoomChange(String roomId);

        /** An audience member asks the anchor for a seat. */
        void onApplySeat(String roomId, String userId, String userName);

        /** The anchor invites a member of the audience to a seat. */
        void onInviteSeat(String roomId, String userId);

        void onRoomDestroy(String roomId);
    }

    /** One user of a room, on a seat or in the audience. */
    public static final class Member {
        public final String userId;
        public final String userName;
        public final String avatar;
        public boolean mute;

        public Member(String userId, String userName, String avatar) {
            this.userId = userId;
            this.userName = userName;
            this.avatar = avatar;
        }
    }

    static final class Room {
        String roomId;
        String ownerId;
        boolean allMute;
        final List<Member> seats = new ArrayList<>();
        final List<Member> audience = new ArrayList<>();
        final List<Member> applies = new ArrayList<>();
        final List<RoomListener> listeners = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new HashMap<>();

    private TRTCServer() {
    }

    // ---------------------------------------------------------------- server side

    /** Opens a room; its owner takes the first seat. */
    public static synchronized void createRoom(String roomId, Member owner) {
        Room room = new Room();
        room.roomId = roomId;
        room.ownerId = owner.userId;
        room.seats.add(owner);
        rooms.put(roomId, room);
    }

    /** Closes a room; everybody in it hears of it. */
    public static synchronized void destroyRoom(String roomId) {
        Room room = rooms.remove(roomId);
        if (room == null) return;
        for (RoomListener listener : new ArrayList<>(room.listeners)) {
            listener.onRoomDestroy(roomId);
        }
    }

    // ---------------------------------------------------------------- client side

    /**
     * Returns false when no such room is open.
     */
    public static synchronized boolean enterRoom(String roomId, Member member, RoomListener listener) {
        Room room = rooms.get(roomId);
        if (room == null) return false;
        if (listener != null && !room.listeners.contains(listener)) room.listeners.add(listener);
        if (find(room.seats, member.userId) == null && find(room.audience, member.userId) == null) {
            room.audience.add(member);
        }
        notifyChange(room);
        return true;
    }

    public static synchronized void exitRoom(String roomId, String userId, RoomListener listener) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        room.listeners.remove(listener);
        room.seats.remove(find(room.seats, userId));
        room.audience.remove(find(room.audience, userId));
        room.applies.remove(find(room.applies, userId));
        notifyChange(room);
    }

    public static synchronized boolean isRoomOpen(String roomId) {
        return rooms.containsKey(roomId);
    }

    public static synchronized boolean isInRoom(String roomId, String userId) {
        Room room = rooms.get(roomId);
        return room != null && (find(room.seats, userId) != null || find(room.audience, userId) != null);
    }

    public static synchronized List<Member> getSeatList(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<Member>() : new ArrayList<>(room.seats);
    }

    public static synchronized List<Member> getAudienceList(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<Member>() : new ArrayList<>(room.audience);
    }

    public static synchronized List<Member> getApplyList(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<Member>() : new ArrayList<>(room.applies);
    }

    /**
     * An audience member asks for a seat; the anchor hears of it.
     */
    public static synchronized void applySeat(String roomId, String userId) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        Member member = find(room.audience, userId);
        if (member == null || find(room.applies, userId) != null) return;
        room.applies.add(member);
        for (RoomListener listener : new ArrayList<>(room.listeners)) {
            listener.onApplySeat(roomId, member.userId, member.userName);
        }
    }

    /**
     * The anchor invites a member of the audience; that member is asked.
     */
    public static synchronized void inviteSeat(String roomId, String userId) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        Member member = find(room.audience, userId);
        if (member == null) return;
        for (RoomListener listener : new ArrayList<>(room.listeners)) {
            listener.onInviteSeat(roomId, member.userId);
        }
    }

    /**
     * Moves an audience member to a free seat. Returns false when the seats are full or the user is
     * not in the audience.
     */
    public static synchronized boolean enterSeat(String roomId, String userId) {
        Room room = rooms.get(roomId);
        if (room == null) return false;
        Member member = find(room.audience, userId);
        room.applies.remove(find(room.applies, userId));
        if (member == null || room.seats.size() >= SEAT_COUNT) {
            notifyChange(room);
            return false;
        }
        room.audience.remove(member);
        member.mute = room.allMute;
        room.seats.add(member);
        notifyChange(room);
        return true;
    }

    public static synchronized void refuseSeat(String roomId, String userId) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        room.applies.remove(find(room.applies, userId));
        notifyChange(room);
    }

    /**
     * Back from a seat to the audience. The owner keeps his seat.
     */
    public static synchronized void leaveSeat(String roomId, String userId) {
        Room room = rooms.get(roomId);
        if (room == null || userId == null || userId.equals(room.ownerId)) return;
        Member member = find(room.seats, userId);
        if (member == null) return;
        room.seats.remove(member);
        member.mute = false;
        room.audience.add(member);
        notifyChange(room);
    }

    public static synchronized void muteSeat(String roomId, String userId, boolean mute) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        Member member = find(room.seats, userId);
        if (member == null) return;
        member.mute = mute;
        notifyChange(room);
    }

    /**
     * Mutes every seat but the owner's.
     */
    public static synchronized void muteAllSeats(String roomId, boolean mute) {
        Room room = rooms.get(roomId);
        if (room == null) return;
        room.allMute = mute;
        for (Member member : room.seats) {
            if (!member.userId.equals(room.ownerId)) member.mute = mute;
        }
        notifyChange(room);
    }

    public static synchronized boolean isAllMute(String roomId) {
        Room room = rooms.get(roomId);
        return room != null && room.allMute;
    }

    private static Member find(List<Member> list, String userId) {
        for (Member member : list) {
            if (member.userId != null && member.userId.equals(userId)) return member;
        }
        return null;
    }

    private static void notifyChange(Room room) {
        for (RoomListener listener : new ArrayList<>(room.listeners)) {
            listener.onRoomChange(room.roomId);
        }
    }
}
