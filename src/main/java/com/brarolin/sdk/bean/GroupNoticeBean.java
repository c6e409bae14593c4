/*
 * Data holder for a list of entries, each with a title string and a content string, filled and
 * read only through plain getters and setters.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 群公告列表（与 GongGaoBean 同一接口）
 */
public class GroupNoticeBean {
    /**
     * Stays null until setList is called, so readers must not assume a list is present.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
