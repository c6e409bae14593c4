/*
 * Wraps a list of group search results. Each Item stores the apply-join option, face URL, group
 * id, member count, name and status as strings.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class SearchGroupBean {

    /**
     * Stays null until it is set. The getter returns the stored list itself, so changes made by
     * callers also change this bean.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {

        /**
         * These field names start with a capital letter, unlike status. Any mapping from outside
         * data that matches by name must use these exact names, including their case.
         */
        private String ApplyJoinOption;
        private String FaceUrl;
        private String GroupId;
        /**
         * MemberCount is a string, so sorting by number or doing arithmetic needs parsing by the
         * caller.
         */
        private String MemberCount;
        private String Name;
        private String status;

        public String getApplyJoinOption() {
            return ApplyJoinOption;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public String getGroupId() {
            return GroupId;
        }

        public String getMemberCount() {
            return MemberCount;
        }

        public String getName() {
            return Name;
        }

        public String getStatus() {
            return status;
        }

        public void setApplyJoinOption(String applyJoinOption) {
            // The assignment works without "this." because the capitalised field name differs from
            // the lowercase parameter name.
            ApplyJoinOption = applyJoinOption;
        }

        public void setFaceUrl(String faceUrl) {
            FaceUrl = faceUrl;
        }

        public void setGroupId(String groupId) {
            GroupId = groupId;
        }

        public void setMemberCount(String memberCount) {
            MemberCount = memberCount;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
