/*
 * Describes a named recording of touch input. groups holds PointInBean entries, each with a list
 * of touch points and a first-point time, alongside a duration, a type and a run count. resetData
 * clears every field except duration.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

public class LinePointBean {
    private long duration=0;
    private ArrayList<PointInBean> groups;
    private String name;
    private int type;
    /**
     * Starts at -1, and resetData sets it back to -1.
     */
    private int runCount = -1;

    public long getDuration() {
        return duration;
    }

    public ArrayList<PointInBean> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    public int getRunCount() {
        return runCount;
    }

    public int getType() {
        return type;
    }

    /**
     * Leaves duration unchanged, so a bean that has been reset keeps its old duration. name
     * becomes an empty string, while groups becomes null.
     */
    public void resetData() {
        groups = null;
        name = "";
        type = 0;
        runCount = -1;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGroups(ArrayList<PointInBean> groups) {
        this.groups = groups;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A static nested class, so it can be created without a LinePointBean instance.
     */
    public static class PointInBean {
        /**
         * This field is package-private, so classes in this package can reach it directly as well
         * as through the setter.
         */
        ArrayList<PointBean> touchPoints;

        public long getFirstPointTime() {
            return firstPointTime;
        }

        public ArrayList<PointBean> getTouchPoints() {
            return touchPoints;
        }

        private long firstPointTime;

        public void setFirstPointTime(long firstPointTime) {
            this.firstPointTime = firstPointTime;
        }

        public void setTouchPoints(ArrayList<PointBean> touchPoints) {
            this.touchPoints = touchPoints;
        }
    }
}
