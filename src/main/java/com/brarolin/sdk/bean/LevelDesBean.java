/*
 * A read-only holder of coin and rank strings plus a rule list. With no setters, values arrive
 * only through reflection, and getRule returns the stored list itself, not a copy.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

public class LevelDesBean {

    private String coin;
    private String rank;
    private ArrayList<String> rule;

    public String getCoin() {
        return coin;
    }

    public String getRank() {
        return rank;
    }

    public ArrayList<String> getRule() {
        return rule;
    }
}
