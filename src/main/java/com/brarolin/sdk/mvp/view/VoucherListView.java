/*
 * Shows a paged voucher list with pull-to-refresh and load-more. initData wires the
 * DaiJinQuanAdapter to the shared items list and hands refresh and load-more events to
 * VoucherRefreshListener. That listener asks the DanjinquanPresenter for a page using pageIndex.
 * The presenter answers through showVoucherList and showVoucherCount, which update items and
 * redraw the list. Tapping an item button opens the game box instead of changing the list.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.adapter.DaiJinQuanAdapter;
import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.VoucherListContract;
import com.brarolin.sdk.mvp.presenter.DanjinquanPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券 view
 */
public class VoucherListView extends BaseView implements DaiJinQuanAdapter.BtnLister , VoucherListContract.View2 {

    DanjinquanPresenter voucherPresenter;
    private TextView emptyText;
    TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DaiJinQuanAdapter adapter;
    /**
     * The next page to request. VoucherRefreshListener reads it and resets it to 1 on refresh;
     * showVoucherList advances it only when a page brings items.
     */
    int pageIndex = 1;//页码
    /**
     * The adapter holds the same list and it is changed in place, so each update ends with
     * adapter.setData.
     */
    private List<DaiJinQuanBean.Item> items = new ArrayList<>();

    public VoucherListView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        refreshLayout = (TwinklingRefreshLayout) MResourceUtils.getView(mView,"refreshLayout");
        recyclerView = (RecyclerView) MResourceUtils.getView(mView,"recyclerview");
        emptyText = (TextView) MResourceUtils.getView(mView,"empty_txt");
    }

    @Override
    public void initData() {
        emptyText.setText("暂无代金券");
        adapter = new DaiJinQuanAdapter(mContext, items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new VoucherRefreshListener(this));
    }

    /**
     * 设置列表页面显示和隐藏
     * @param isEmpty
     */
    private void setListVisible(boolean isEmpty) {
        if (!isEmpty) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button click starts the game box with the DJQ_LING_PAGE flag, whatever the type and
     * position.
     */
    @Override
    public void itemClick(String type, int position) {
        StepBoxBean stepBoxBean = new StepBoxBean();
        stepBoxBean.setStepInFlag("DJQ_LING_PAGE");
        CommUtils.startGameBox(mContext, stepBoxBean);
    }

    public void refresh() {
        refreshLayout.startRefresh();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        voucherPresenter = (DanjinquanPresenter) presenter;
    }

    @Override
    public void showVoucherCount(int position) {
        // A position past the end of the list is ignored; otherwise only that item's is_receive is
        // set to 1 and the list is redrawn.
        if(items.size() > position) {
            items.get(position).setIs_receive(1);
            adapter.setData(items);
        }
    }

    @Override
    public void showVoucherList(List<DaiJinQuanBean.Item> itemList, int page) {
        // A page of 1 or lower replaces the list, and later pages append. For example, page 1 with
        // 10 items gives 10 items and pageIndex 2. An empty page 2 then leaves pageIndex at 2, and
        // an empty page 1 leaves it where it was.
        if(page <= 1){
            items.clear();
        }
        if (itemList != null && itemList.size() > 0) {
            items.addAll(itemList);
            pageIndex = page+1;;
        }
        // The empty text shows only when the whole list is empty, not when just the latest page
        // is.
        if (items.size() > 0) {
            setListVisible(false);
        } else {
            setListVisible(true);
        }
        adapter.setData(items);
    }
}
