/*
 * Shows the points held by the LinePointUtils singleton in a vertical RecyclerView, with drag
 * reordering through PointDragCallback and per-item deletion through the adapter's button
 * callback. initView must run before initData, because initData binds the adapter and touch helper
 * to the recycler found in initView. Deletions and saves go back through LinePointUtils, and the
 * parent PointSettingFragment is refreshed after changes.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;

import com.brarolin.sdk.adapter.PointTouchAdapter;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.PointTouchFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.EmptyContractOne;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.recycleview.widget.helper.ItemTouchHelper;

public class LinePointListView extends BaseView implements View.OnClickListener, PointTouchAdapter.BtnClickLister,
        EmptyContractOne.EmptyContractOneView {
    RecyclerView recyclerView;

    PointTouchAdapter adapter;
    private ItemTouchHelper touchHelper;
    private PointTouchFragment pageFragment;

    public LinePointListView(Context context, PointTouchFragment fragment) {
        super(context);
        pageFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * PointDragCallback reads this view's adapter and recyclerView fields directly, so both must
     * be set before a drag starts.
     */
    private void attachTouchHelper() {
        touchHelper = new ItemTouchHelper(new PointDragCallback(this));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * On success, SavePointCallback stores the adapter's current data and brings the floating
     * views back.
     */
    public void saveLinePoints() {
        LinePointUtils.getInstance().saveLinePoint(new SavePointCallback(this));
    }

    public void setEditable(boolean editable) {
        if (adapter != null) {
            adapter.setStatus(editable);
        }
    }

    /**
     * The cast assumes the page fragment's parent is a PointSettingFragment and throws
     * ClassCastException otherwise.
     */
    @Override
    public void needRefresh() {
        ((PointSettingFragment) pageFragment.getParentFragment()).refresh();
    }

    @Override
    public void delete(int position) {
        // Keeps at least one point: when one point or none is left, the deletion is refused and a
        // toast is shown instead.
        if (LinePointUtils.getInstance().getPointFloatIms().size() <= 1) {
            showToast("不可删除所有触点，最多可添加99个触点。");
            return;
        }
        LinePointUtils.getInstance().deletePoint(position);
        // The adapter is given the point array again after deleting, so the list shows the removed
        // entry gone before the parent refreshes.
        adapter.setData(LinePointUtils.getInstance().getPointArray());
        ((PointSettingFragment) pageFragment.getParentFragment()).refresh();
    }

    @Override
    public void initData() {
        // Orientation 1 with reverse layout false gives a top-to-bottom vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        adapter = new PointTouchAdapter(mContext, LinePointUtils.getInstance().getPointArray());
        adapter.setLister(this);
        recyclerView.setAdapter(adapter);

        attachTouchHelper();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) MResourceUtils.getView(mView, "recycle");

    }

    @Override
    public void onClick(View v) {

    }

}
