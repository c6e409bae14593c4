/*
 * Wraps an ArrayList of Item entries, each an id, name and money string.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

/**
 * 可用优惠券列表（分页）
 */
public class YhqPartBean {
    /**
     * The field is declared as ArrayList, so setList requires that concrete class; it is null
     * until set.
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
        /**
         * money is text, so callers must parse it if they need a number.
         */
        private String money;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
