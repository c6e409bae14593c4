/*
 * Wraps a list of Item entries. Each Item holds four strings, id, name, icon and url, with plain
 * accessors.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 更多游戏列表（分页）
 */
public class MoreGameBean {
    /**
     * The list is null until setList is called, so callers must treat a null list differently from
     * an empty one.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String id;
        private String name;
        /**
         * icon and url are kept as raw strings, and nothing here checks their format.
         */
        private String icon;
        private String url;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
