/*
 * Holds two parallel sets of display fields, one prefixed user1_ and one prefixed user2_. Each set
 * has avatar, background, coin, level and nickname strings. The two sets are independent, so
 * setting a user1_ field never touches the matching user2_ field. Coin and level are strings, so
 * comparing the two users by either value requires parsing by the caller.
 */
package com.brarolin.sdk.bean;

public class LevelInfoBean {
    /**
     * The user1_ group of five fields; all are null until their setters run.
     */
    private String user1_avatar;
    private String user1_background;
    private String user1_coin;
    private String user1_level;
    private String user1_nickname;
    /**
     * The user2_ fields mirror the user1_ fields one for one. Adding a field to one group without
     * the other leaves the two sets out of step.
     */
    private String user2_avatar;
    private String user2_background;
    private String user2_coin;
    private String user2_level;
    private String user2_nickname;

    public String getUser1_avatar() {
        return user1_avatar;
    }

    public String getUser1_background() {
        return user1_background;
    }

    public String getUser1_coin() {
        return user1_coin;
    }

    public String getUser1_level() {
        return user1_level;
    }

    public String getUser1_nickname() {
        return user1_nickname;
    }

    public String getUser2_avatar() {
        return user2_avatar;
    }

    public String getUser2_background() {
        return user2_background;
    }

    public String getUser2_coin() {
        return user2_coin;
    }

    public String getUser2_level() {
        return user2_level;
    }

    public String getUser2_nickname() {
        return user2_nickname;
    }

    public void setUser1_avatar(String user1_avatar) {
        this.user1_avatar = user1_avatar;
    }

    public void setUser1_background(String user1_background) {
        this.user1_background = user1_background;
    }

    public void setUser1_coin(String user1_coin) {
        this.user1_coin = user1_coin;
    }

    public void setUser1_level(String user1_level) {
        this.user1_level = user1_level;
    }

    public void setUser1_nickname(String user1_nickname) {
        this.user1_nickname = user1_nickname;
    }

    public void setUser2_avatar(String user2_avatar) {
        this.user2_avatar = user2_avatar;
    }

    public void setUser2_background(String user2_background) {
        this.user2_background = user2_background;
    }

    public void setUser2_coin(String user2_coin) {
        this.user2_coin = user2_coin;
    }

    public void setUser2_level(String user2_level) {
        this.user2_level = user2_level;
    }

    public void setUser2_nickname(String user2_nickname) {
        this.user2_nickname = user2_nickname;
    }
}
