package com.brarolin.sdk.utils.recycleview.v7v4need.content;

/**
 * 包名下的 ContextCompat,静态方法由 androidx.core 的 ContextCompat 继承而来
 */
public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}
