package com.brarolin.sdk.utils.recycleview.v7v4need.view;

/**
 * 包名下的 ViewCompat,静态方法由 androidx.core 的 ViewCompat 继承而来
 */
public class ViewCompat extends androidx.core.view.ViewCompat {

    protected ViewCompat() {
    }
}
