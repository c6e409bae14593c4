/*
 * Serializable pair of an int level and a name string; level reads as 0 and name as null when they
 * are never set.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 用户等级（IM 资料 RLevel 字段）
 */
public class LevelBean implements Serializable {
    private int level;
    private String name;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
