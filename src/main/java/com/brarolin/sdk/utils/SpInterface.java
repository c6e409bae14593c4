/*
 * Contract for the SDK's key-value store, implemented by SpUtils. It pairs setters and getters for
 * login data, stored positions, the red packet status JSON and several boolean flags.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.UserLoginBean;

import java.util.ArrayList;

public interface SpInterface {

    /**
     * Stores an int that getLeftOrRight reads back.
     */
    void setLeftOrRight(int i);

    void saveLastLoginBean(UserLoginBean userLogin);
    void saveRedPacketStatusList(String s);
    void saveLastLogin(String accout, String psd);
    void saveLoginRecord(ArrayList<AcountPsdBean> mLoginRecord);
    void setHideOrShow(boolean b);
    void setFirstLocation(int ind);
    void setAgreeXieyiVersion(String versionCode);
    void setFirstLinePoint(boolean firstPoint);
    int getLeftOrRight();
    void setNotShowNoticeAgain(boolean notShow);

    /**
     * In SpUtils this must run before any other method, because every other method uses the
     * preference handles it sets.
     */
    void init();

    ArrayList<AcountPsdBean> getLoginRecord();
    AcountPsdBean getLastLogin();
    void clearLastLogin();
    UserLoginBean getLastLoginBean();
    void clearLastLoginBean();
    int getFirstLocation();
    String getRedPacketStatusList();
    boolean isHideOrShow();
    String getAgreeXieyiVersion();
    boolean isFirstLinePoint();
    boolean isNotShowNoticeAgain();
}
