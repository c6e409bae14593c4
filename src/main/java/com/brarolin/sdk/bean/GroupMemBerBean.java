/*
 * Gathers group member records batch by batch. addList appends each batch to one list that is
 * created on first use. resetList empties that list but keeps the same list object. nextSeq and
 * memberType are stored alongside as plain values, and MemberInfo holds the fields of one member.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupMemBerBean {
    private long nextSeq;
    private int memberType;
    private List<MemberInfo> memberList;

    public void addList(List<MemberInfo> list) {
        // Because the list is created only here, memberList stays null until the first addList or
        // setMemberList call, so callers of getMemberList must handle null.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        // Appends without removing duplicates, so adding the same member twice keeps both copies.
        // On the ArrayList created here, a null argument throws NullPointerException.
        memberList.addAll(list);
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it also changes
     * this bean.
     */
    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public int getMemberType() {
        return memberType;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void resetList() {
        // Clears the list in place instead of setting it to null, so a reference obtained earlier
        // from getMemberList also becomes empty. If no list exists yet, nothing happens.
        if (memberList != null) memberList.clear();
    }

    public void setMemberList(List<MemberInfo> memberList) {
        // Replaces the list object itself, and later addList calls append to the list given here.
        this.memberList = memberList;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }

    /**
     * Holds one member's record. memberType and memberTypeName are stored separately, and neither
     * setter updates the other.
     */
    public static class MemberInfo {
        private String faceUrl;
        private long joinTime;
        private int memberType;

        private long muteTime;
        private String nickName;
        private int role;
        private String userID;
        private String memberTypeName;

        public String getFaceUrl() {
            return faceUrl;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public long getMuteTime() {
            return muteTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRole() {
            return role;
        }

        public String getUserID() {
            return userID;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setJoinTime(long joinTime) {
            this.joinTime = joinTime;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public void setMuteTime(long muteTime) {
            this.muteTime = muteTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
