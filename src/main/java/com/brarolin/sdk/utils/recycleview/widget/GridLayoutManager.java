/*
 * Subclass of the androidx GridLayoutManager that only forwards constructors, so code and layout
 * XML can use this package's name with the parent's behaviour.
 */
package com.brarolin.sdk.utils.recycleview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包名下的 GridLayoutManager,交给 androidx 的 GridLayoutManager
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this four-argument signature when it creates a layout manager named in XML
     * attributes.
     */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
