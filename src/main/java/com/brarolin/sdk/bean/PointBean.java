/*
 * Describes one tap: how many times it repeats, its x and y position, how long each tap lasts and
 * the gap between taps, plus a changed flag. The accessor names differ from the field names:
 * getDelay reads tapInterval, getTouchDelay reads tapDuration and getTouch_num reads tapNumbers.
 */
package com.brarolin.sdk.bean;

public class PointBean {
    /**
     * The defaults describe a single tap at (0, 0) that lasts 80 with a gap of 1000. The units are
     * not fixed in this class.
     */
    private int tapNumbers = 1;
    private float pointX = 0;
    private float pointY = 0;
    private long tapInterval = 1000;
    private long tapDuration = 80;
    /**
     * Only setChanged changes this flag. No other setter sets it, so callers must mark edits
     * themselves.
     */
    private boolean changed = false;

    /**
     * @return tap间隔时间
     */
    public long getDelay() {
        return tapInterval;
    }

    /**
     * @return tap 时长
     */
    public long getTouchDelay() {
        return tapDuration;
    }

    /**
     * @return tap 次数
     */
    public int getTouch_num() {
        return tapNumbers;
    }

    /**
     * @return tap 点 x 坐标
     */
    public float getX() {
        return pointX;
    }

    /**
     * @return tap 点 y 坐标
     */
    public float getY() {
        return pointY;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Stores tapInterval, the value that getDelay returns.
     */
    public void setDelay(long tapInterval) {
        this.tapInterval = tapInterval;
    }

    /**
     * Stores tapDuration, the value that getTouchDelay returns.
     */
    public void setTouchDelay(long tapDuration) {
        this.tapDuration = tapDuration;
    }

    public void setTouch_num(int tapNumbers) {
        this.tapNumbers = tapNumbers;
    }

    public void setX(float pointX) {
        this.pointX = pointX;
    }

    public void setY(float pointY) {
        this.pointY = pointY;
    }
}
