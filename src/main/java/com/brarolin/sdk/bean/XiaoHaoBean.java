/*
 * Wraps a list of Item entries. Each Item is Serializable and carries id, username, sign and
 * login_time strings.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小号列表
 */
public class XiaoHaoBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Item has the same username, sign and login_time fields as LoginReturnBean plus an id. The
     * two types are separate, and nothing here converts between them.
     */
    public static class Item implements Serializable {
        private String id;
        private String username;
        private String sign;
        /**
         * login_time stays text, and nothing in this class parses it.
         */
        private String login_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getLogin_time() {
            return login_time;
        }

        public void setLogin_time(String login_time) {
            this.login_time = login_time;
        }
    }
}
