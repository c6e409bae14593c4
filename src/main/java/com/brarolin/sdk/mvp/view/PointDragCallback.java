/*
 * ItemTouchHelper callback for LinePointListView that allows vertical dragging only and swaps
 * adapter items as the dragged row passes others. While a drag is active the row gets a
 * translucent grey background. On release the background is cleared, a fresh adapter is built from
 * LinePointUtils' point array and attached, and LinePointUtils.refreshPointSwipe is called.
 */
package com.brarolin.sdk.mvp.view;

import android.graphics.Color;

import com.brarolin.sdk.adapter.PointTouchAdapter;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.recycleview.widget.helper.ItemTouchHelper;

class PointDragCallback extends ItemTouchHelper.Callback {
    final LinePointListView owner;

    PointDragCallback(LinePointListView listView) {
        this.owner = listView;
    }

    /**
     * Drag flags 3 are UP (1) combined with DOWN (2); swipe flags 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // 只允许上下拖动，不支持滑动
        return makeMovementFlags(3, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Swaps the two adapter positions on every step of the drag; returning true tells the
        // helper the move was applied.
        this.owner.adapter.changeItem(holder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // Action state 0 is idle, so any active drag state highlights the row before the default
        // handling runs.
        if (actionState != 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#4DAAAAAA"));
        }

        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        // After each drop the adapter is rebuilt from LinePointUtils' array instead of keeping the
        // dragged one, and the owner's listener is set again on the new adapter.
        this.owner.adapter = new PointTouchAdapter(this.owner.mContext, LinePointUtils.getInstance().getPointArray());
        this.owner.adapter.setLister(this.owner);
        this.owner.recyclerView.setAdapter(this.owner.adapter);
        LinePointUtils.getInstance().refreshPointSwipe();

    }
}
