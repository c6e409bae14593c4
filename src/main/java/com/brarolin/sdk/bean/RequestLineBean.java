/*
 * Wraps an ArrayList of Item entries, each holding four strings: id, name, type and content.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

/**
 * 连点方案列表（分页）
 */
public class RequestLineBean {
    /**
     * The field is typed as ArrayList rather than List, so setList accepts only that concrete
     * class.
     */
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public void setList(ArrayList<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String id;
        private String name;
        private String type;
        /**
         * content is an opaque string that this class neither parses nor checks.
         */
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
