package com.brarolin.sdk.utils.tengxunim.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TRTCVoiceRoomTest {

    static class Recorder implements TRTCVoiceRoom.Delegate {
        final List<String> events = new ArrayList<>();

        @Override
        public void onRoomChange(String roomId) {
            events.add("change");
        }

        @Override
        public void onApplySeat(String roomId, MemberEntity member) {
            events.add("apply:" + member.getUserId());
        }

        @Override
        public void onInviteSeat(String roomId, MemberEntity member) {
            events.add("invite:" + member.getUserId());
        }

        @Override
        public void onRoomDestroy(String roomId) {
            events.add("destroy");
        }
    }

    @Test
    public void audienceAppliesTakesSeatAndRoomCloses() {
        TRTCVoiceRoom room = TRTCVoiceRoom.sharedInstance();
        Recorder anchor = new Recorder();
        Recorder audience = new Recorder();
        room.createRoom("r1", "夜聊", new MemberEntity("u1", "主播", ""), anchor);
        assertTrue(room.enterRoom("r1", new MemberEntity("u2", "听众", ""), audience));

        room.applySeat("r1", "u2");
        assertTrue(anchor.events.contains("apply:u2"));
        assertEquals(1, room.getApplyList("r1").size());

        assertTrue(room.enterSeat("r1", "u2"));
        assertEquals(2, room.getSeatList("r1").size());
        assertEquals(0, room.getAudienceList("r1").size());
        assertEquals(0, room.getApplyList("r1").size());

        // the room's mute reaches every seat but the owner's; the owner keeps his seat
        room.muteAllSeats("r1", true);
        assertFalse(room.getSeatList("r1").get(0).isMute());
        assertTrue(room.getSeatList("r1").get(1).isMute());
        room.leaveSeat("r1", "u1");
        assertEquals("u1", room.getSeatList("r1").get(0).getUserId());

        room.destroyRoom("r1");
        assertTrue(audience.events.contains("destroy"));
        assertFalse(room.enterRoom("r1", new MemberEntity("u3", "", ""), null));
    }

    @Test
    public void fullSeatsKeepMemberInAudience() {
        TRTCVoiceRoom room = TRTCVoiceRoom.sharedInstance();
        room.createRoom("r2", "满麦", new MemberEntity("o", "", ""), null);
        for (int i = 0; i < TRTCVoiceRoom.SEAT_COUNT; i++) {
            room.enterRoom("r2", new MemberEntity("a" + i, "", ""), null);
            room.enterSeat("r2", "a" + i);
        }
        assertEquals(TRTCVoiceRoom.SEAT_COUNT, room.getSeatList("r2").size());
        assertFalse(room.enterSeat("r2", "a" + (TRTCVoiceRoom.SEAT_COUNT - 1)));
        assertEquals(1, room.getAudienceList("r2").size());
        room.destroyRoom("r2");
    }
}
