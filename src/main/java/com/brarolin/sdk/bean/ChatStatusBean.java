/*
 * Holds a list of chat groups. Each group carries an id, a name, a face image url, and current and
 * maximum member counts. No field is checked or derived; the class only stores what is set or
 * deserialised into it.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 可加入的群列表
 */
public class ChatStatusBean {
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String groupId;
        private String name;
        private String faceUrl;
        /**
         * Nothing here keeps memberCount at or below maxMemberCount; both are plain ints as
         * received.
         */
        private int memberCount;
        private int maxMemberCount;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }
    }
}
