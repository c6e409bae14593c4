/*
 * Holds one page of voucher items. Each item's money is kept as text and is_receive as an int
 * flag. DaiJinQuanAdapter reads name, money and is_receive to build its rows.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 代金券列表（分页）
 */
public class DaiJinQuanBean {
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
         * Kept as a string; DaiJinQuanAdapter prefixes it with "￥" without parsing it.
         */
        private String money;
        /**
         * DaiJinQuanAdapter treats only 1 as received.
         */
        private int is_receive;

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

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }
    }
}
