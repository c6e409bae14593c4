/*
 * Lists red record entries with loading of more pages. initData looks up the views, attaches an
 * adapter over the records list and asks the presenter for page 1 using queryFirst and
 * querySecond. showRedRecord appends each non-empty page and moves pageIndex to the next page. The
 * load-more listeners read pageIndex, the query strings, presenter and refreshLayout directly,
 * which is why those fields are package-visible. setPresenter must be called before initData.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.adapter.RedRecordAdapter;
import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RedRecordContract;
import com.brarolin.sdk.mvp.presenter.RedRecordPresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RedRecordView extends BaseView implements RedRecordContract.RedRecordView {
    TwinklingRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView returnImage;
    ImageView detailImage;
    private FrameLayout frameLayout;

    RedRecordPresenter presenter;
    private RedRecordAdapter adapter;
    private RedRecordBean redRecord;
    /**
     * Collects items from every loaded page; the adapter is given this same list.
     */
    private ArrayList<RedRecordBean.Item> records = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and becomes n+1 after a non-empty response for request
     * n; for example, items returned for request 1 set it to 2.
     */
    int pageIndex = 1;
    String queryFirst;
    String querySecond;

    //查询条件，需要从外部传递进来
    public RedRecordView(Context context, String queryTime, String gameId) {
        super(context);
        queryFirst = queryTime;
        querySecond = gameId;
    }

    @Override
    public void setPresenter(BasePresenter newPresenter) {
        // The cast throws if any presenter other than RedRecordPresenter is passed.
        presenter = (RedRecordPresenter) newPresenter;
    }

    @Override
    public void showRedRecord(RedRecordBean redRecordBean, int request) {
        // A null bean changes nothing.
        if (redRecordBean != null) {
            List<RedRecordBean.Item> list = redRecordBean.getLogList();
            redRecord = redRecordBean;

            // An empty or null page leaves records and pageIndex as they are, so the next load
            // more asks for the same page again.
            if (list != null && list.size() > 0) {
                records.addAll(list);
                pageIndex = request + 1;
            }

            // The list is set up here only when no adapter exists yet; otherwise the grown list
            // and latest bean are pushed to the existing adapter.
            if (adapter == null) {
                adapter = new RedRecordAdapter(mContext, records, redRecord);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
                recyclerView.setAdapter(adapter);
                refreshLayout.setOnRefreshListener(new RedRecordLoadMoreListener(this));
            } else {
                adapter.setData(records, redRecord);
            }
        }
    }

    @Override
    public void initData() {
        // Views are looked up here rather than in initView, which is empty, so these fields are
        // null until initData runs.
        refreshLayout = (TwinklingRefreshLayout) MResourceUtils.getView(mView, "refresh");
        recyclerView = (RecyclerView) MResourceUtils.getView(mView, "recycle");
        returnImage = (ImageView) MResourceUtils.getView(mView, "return_img");
        detailImage = (ImageView) MResourceUtils.getView(mView, "ptb_detail");
        frameLayout = (FrameLayout) MResourceUtils.getView(mView, "fram_all");

        returnImage.setOnClickListener(new HideFragmentClickListener(this));

        adapter = new RedRecordAdapter(mContext, records, redRecord);
        // Pull-to-refresh is turned off and only loading more is turned on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, 1, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RedRecordRefreshListener(this));

        // The first request passes false as its last argument, while the load-more listeners pass
        // true.
        presenter.loadRedRecord(queryFirst, querySecond, pageIndex, refreshLayout, false);
    }

    @Override
    public void initView() {

    }

}
