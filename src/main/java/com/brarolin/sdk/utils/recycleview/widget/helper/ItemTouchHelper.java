/*
 * Wraps the androidx ItemTouchHelper so that callbacks receive this package's RecyclerView type.
 * androidx calls the final overrides, which cast and forward to the methods that take the package
 * type. The casts require the helper to be attached to a RecyclerView of this package; any other
 * RecyclerView leads to a ClassCastException.
 */
package com.brarolin.sdk.utils.recycleview.widget.helper;

import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

/**
 * 包名下的 ItemTouchHelper,交给 androidx 的 ItemTouchHelper
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }

    /**
     * 回调的参数是包名下的 RecyclerView:androidx 调来的方法转给这些重载
     */
    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        /**
         * Subclasses implement these two methods; the androidx signatures below are final and only
         * forward here.
         */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /**
         * The default keeps the androidx clean-up by calling super; overrides that still want it
         * must call this one.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView((androidx.recyclerview.widget.RecyclerView) recyclerView, viewHolder);
        }

        @Override
        public final int getMovementFlags(androidx.recyclerview.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // RecyclerView.ViewHolder resolves to the androidx nested class through inheritance,
            // so only the RecyclerView argument needs a cast.
            return getMovementFlags((RecyclerView) recyclerView, viewHolder);
        }

        @Override
        public final boolean onMove(androidx.recyclerview.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return onMove((RecyclerView) recyclerView, viewHolder, target);
        }

        @Override
        public final void clearView(androidx.recyclerview.widget.RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            clearView((RecyclerView) recyclerView, viewHolder);
        }
    }
}
