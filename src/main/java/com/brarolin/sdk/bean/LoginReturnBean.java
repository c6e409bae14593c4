/*
 * Holds three strings, username, sign and login_time, handed on as one object. login_time stays
 * text, so no time parsing happens here, and any unset field reads back as null.
 */
package com.brarolin.sdk.bean;

/**
 * 登录成功回调给游戏的数据
 */
public class LoginReturnBean {
    private String username;
    private String sign;
    private String login_time;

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
