/*
 * Holds a page count and a list of Item entries, each a Serializable set of id, name and owner
 * strings.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音房列表（分页）
 */
public class VoiceBean {
    /**
     * totalPage is stored apart from list, so the list may hold only one page of a larger result;
     * totalPage defaults to 0.
     */
    private int totalPage;
    private List<Item> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Only Item is Serializable, so single entries can be put into a Bundle or Intent, while
     * VoiceBean itself cannot.
     */
    public static class Item implements Serializable {
        private String id;
        private String name;
        private String owner;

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

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }
    }
}
