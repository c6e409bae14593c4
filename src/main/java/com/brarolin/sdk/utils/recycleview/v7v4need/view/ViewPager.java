/*
 * Subclass of the androidx ViewPager that adds no behaviour; both constructors pass their
 * arguments to the parent, so layouts can name this package's class.
 */
package com.brarolin.sdk.utils.recycleview.v7v4need.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包名下的 ViewPager,交给 androidx 的 ViewPager(OnPageChangeListener 等随继承而来)
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
