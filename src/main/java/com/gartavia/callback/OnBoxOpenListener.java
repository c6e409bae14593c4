/*
 * JuHeSdk.setJuHeBoxOpenListener calls openFromBox at once when the activity intent carries a
 * non-empty "data" extra.
 */
package com.gartavia.callback;

/**
 * 游戏由盒子(外部)拉起时通知
 */
public interface OnBoxOpenListener {

    void openFromBox();
}
