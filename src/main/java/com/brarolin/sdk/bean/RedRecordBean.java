/*
 * Holds a money string and an int count, together with logList. logList is a list of Item records,
 * each carrying a nickname, a money string and an addtime long.
 */
package com.brarolin.sdk.bean;

import java.util.List;

/**
 * 红包领取记录（分页）
 */
public class RedRecordBean {
    private String money;
    /**
     * num is set independently of logList, so it need not equal logList.size(), for example when
     * only one page of records is held.
     */
    private int num;
    private List<Item> logList;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<Item> getLogList() {
        return logList;
    }

    public void setLogList(List<Item> logList) {
        this.logList = logList;
    }

    public static class Item {
        private String nickName;
        private String money;
        /**
         * addtime reads as 0 when unset, and this class fixes no unit for it.
         */
        private long addtime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
