/*
 * Holds one integer admin flag that starts at 0 and can only be read, because the class has no
 * setter.
 */
package com.brarolin.sdk.bean;

public class AdminBean {
    private int  isAdmin= 0;

    public int getIsAdmin() {
        return isAdmin;
    }
}
