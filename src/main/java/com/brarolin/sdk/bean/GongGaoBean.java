/*
 * Holds a list of announcements, each with a title, content and url. GongGaoAdapter shows the
 * title and content and opens the url on the H5 page when a row is tapped.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

/**
 * 群公告列表（与 GroupNoticeBean 同一接口）
 */
public class GongGaoBean {
    /**
     * Declared as an ArrayList rather than a List, so callers get the concrete type.
     */
    private ArrayList<GgBean> list;

    public ArrayList<GgBean> getList() {
        return list;
    }

    public void setList(ArrayList<GgBean> list) {
        this.list = list;
    }

    public static class GgBean {
        private String title;
        private String content;
        /**
         * Passed as para1 of the FloatBean that GongGaoAdapter sends to the H5 page.
         */
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
