/*
 * Wraps an OpenBean of integer settings that can only be read through getters. There are no
 * setters and no constructors that take values, so values can only be filled in by reflection or
 * by code inside these classes.
 */
package com.brarolin.sdk.bean;

public class HideSettingBean {
    /**
     * OpenBean is an inner class, not a static one, so creating one needs an enclosing
     * HideSettingBean instance, as in outer.new OpenBean().
     */
    public class OpenBean {
        /**
         * Every field here is an int that reads 0 when it was never filled in.
         */
        private int continuousClick;
        private int openApp;
        private int activityNotice;
        private int altAccountManage;
        private int altAccountRecovery;
        private int altAccountSell;
        private int bindMobile;
        private int changePassword;
        private int moreGame;
        private int RealName;
        private int service;

        public int getActivityNotice() {
            return activityNotice;
        }

        public int getAltAccountManage() {
            return altAccountManage;
        }

        public int getAltAccountRecovery() {
            return altAccountRecovery;
        }

        public int getAltAccountSell() {
            return altAccountSell;
        }

        public int getBindMobile() {
            return bindMobile;
        }

        public int getChangePassword() {
            return changePassword;
        }

        public int getContinuousClick() {
            return continuousClick;
        }

        public int getMoreGame() {
            return moreGame;
        }

        public int getOpenApp() {
            return openApp;
        }

        public int getRealName() {
            return RealName;
        }

        public int getService() {
            return service;
        }
    }

    /**
     * Stays null until it is filled in, so callers of getOpen must handle a missing value.
     */
    private OpenBean open;

    public OpenBean getOpen() {
        return open;
    }
}
