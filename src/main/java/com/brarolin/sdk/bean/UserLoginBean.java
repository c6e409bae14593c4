/*
 * Account record read after login: identity, tokens, balances, advert settings, real-name status
 * and time stamps. Most fields have only getters, so nothing in this class assigns them. Only
 * regToken, register and mIsDefault have setters. AdvertItem is a non-static inner class, so each
 * instance belongs to an enclosing UserLoginBean. AdvertDialog reads the advert's image, close and
 * url from here.
 */
package com.brarolin.sdk.bean;

public class UserLoginBean {

    private String id;
    private String ptb;
    private long expire;         //账号过期时间
    private String mobile;
    private String auto_token;
    private String username;
    private String nicename;

    private String id_card;
    private String money;
    private String avatar;
    private String realname;

    private String djq;

    private AdvertItem adverts;

    private int isAdverts;//是否开启广告

    private String cpsName;

    private int isrealname;
    private String userSig;

    private String regToken;
    /**
     * Keeps 0 until setRegister is called, so 0 also covers the case where nothing was set.
     */
    private int register = 0;


    private long vip_expiry_time;
    private long create_time;


    private boolean mIsDefault;


    /**
     * Starts at -1, so a value that was never assigned reads as -1 rather than 0, which keeps it
     * apart from a real 0.
     */
    private int realType = -1;

    private XiaoHaoBean.Item altaccount;


    private int noticeStatus;
    private String noticeAdmin;
    private String passWord;


    /**
     * Has getters only. Because it is non-static, it cannot be created without an enclosing
     * UserLoginBean instance.
     */
    public class AdvertItem {

        private String url;
        private String image;
        private String id;
        private String close;

        public String getClose() {
            return close;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }


    public String getNoticeAdmin() {
        return noticeAdmin;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public XiaoHaoBean.Item getAltaccount() {
        return altaccount;
    }

    public long getVip_expiry_time() {
        return vip_expiry_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getRegister() {
        return register;
    }

    public String getRegToken() {
        return regToken;
    }

    public int getRealType() {
        return realType;
    }

    public String getCpsName() {
        return cpsName;
    }

    public String getMoney() {
        return money;
    }

    public String getId() {
        return id;
    }

    public String getPtb() {
        return ptb;
    }

    public String getAuto_token() {
        return auto_token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId_card() {
        return id_card;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public int getIsrealname() {
        return isrealname;
    }

    public String getNicename() {
        return nicename;
    }

    public String getUsername() {
        return username;
    }

    public String getDjq() {
        return djq;
    }

    public int getIsAdverts() {
        return isAdverts;
    }

    public boolean ismIsDefault() {
        return mIsDefault;
    }

    public void setmIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public AdvertItem getAdverts() {
        return adverts;
    }

    public String getUserSig() {
        return userSig;
    }


    public long getExpire() {
        return expire;
    }

    /**
     * Returns an empty string instead of listing fields, so logging this object prints none of its
     * contents, including auto_token, passWord and userSig.
     */
    @Override
    public String toString() {
        return "";
    }
}
