/*
 * Subclass of the androidx RecyclerView that adds nothing. The three constructors cover creation
 * in code, XML inflation and a default style attribute, and each passes straight to the parent.
 */
package com.brarolin.sdk.utils.recycleview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包名下的 RecyclerView,交给 androidx 的 RecyclerView(Adapter、ViewHolder、LayoutManager 随继承而来)
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
