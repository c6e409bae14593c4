/*
 * Describes one entry with a string id and name plus two int values for its icon and background.
 * The values can be set all at once through the four-argument constructor or one by one through
 * the setters.
 */
package com.brarolin.sdk.bean;

/**
 * 个人中心宫格的一项
 */
public class MineBean {
    private String id;
    private String name;
    /**
     * icon and background are plain ints, and this class does not check that they refer to real
     * resources.
     */
    private int icon;
    private int background;

    /**
     * The no-arg constructor leaves id and name null and both ints at 0.
     */
    public MineBean() {
    }

    public MineBean(String id, String name, int icon, int background) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.background = background;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
