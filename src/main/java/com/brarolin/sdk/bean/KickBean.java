/*
 * Holds one integer kicking flag. It reads 0 unless filled in by reflection, because the class has
 * no setter.
 */
package com.brarolin.sdk.bean;

public class KickBean {
    private int is_kicking;

    public int getIs_kicking() {
        return is_kicking;
    }
}
