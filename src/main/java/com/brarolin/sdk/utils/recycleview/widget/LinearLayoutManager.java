/*
 * Subclass of the androidx LinearLayoutManager that only forwards constructors, so code and XML
 * can use this package's name.
 */
package com.brarolin.sdk.utils.recycleview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包名下的 LinearLayoutManager,交给 androidx 的 LinearLayoutManager
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This signature is the one RecyclerView looks for when it builds a layout manager from XML.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
