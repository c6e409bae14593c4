/*
 * Holds two integer settings, touch and touchSize. Both read 0 until their setters run, and no
 * range check is applied.
 */
package com.brarolin.sdk.bean;

public class SettingBean {
    private int touch;
    private int touchSize;

    public int getTouchSize() {
        return touchSize;
    }

    public void setTouchSize(int touchSize) {
        this.touchSize = touchSize;
    }

    public void setTouch(int touch) {
        this.touch = touch;
    }

    public int getTouch() {
        return touch;
    }

}
