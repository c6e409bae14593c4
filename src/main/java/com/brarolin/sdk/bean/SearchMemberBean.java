/*
 * Holds one list of strings, which stays null until setList is called; the entries are not checked
 * or deduplicated here.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 搜索群成员返回的用户 id 列表
 */
public class SearchMemberBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
