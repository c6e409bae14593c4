/*
 * Shows the notice list page: a titled header, a vertical RecyclerView of notices and an
 * empty-state text. initView finds the views and sets the fixed texts, setPresenter must supply a
 * NoticeListPresenter, and initData then builds the adapter and asks that presenter to load
 * notices. Results come back through showNoticeList, and a tapped row comes back through
 * itemClick, which opens the detail page for that item.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.NoticeAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NoticeListContract;
import com.brarolin.sdk.mvp.presenter.NoticeListPresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListView extends BaseView implements View.OnClickListener, NoticeAdapter.BtnLister, NoticeListContract.NoticeListView {
    private ImageView topReturnView;
    private TextView titleView,emptyView;
    private RecyclerView recyclerView;
    /**
     * The same list object is given to the adapter and refilled in place by showNoticeList.
     */
    private List<NoticeBean.Item> noticeList = new ArrayList<>();
    private NoticeAdapter adapter;
    private NoticeListPresenter noticePresenter;

    public NoticeListView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        adapter = new NoticeAdapter(mContext,noticeList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Throws a NullPointerException if setPresenter has not yet been called with a presenter.
        noticePresenter.loadNoticeList();
    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView,"top_return");
        titleView = MResourceUtils.getView(mView,"view_title");
        emptyView = MResourceUtils.getView(mView,"empty_txt");
        recyclerView = MResourceUtils.getView(mView,"recycle");

        topReturnView.setOnClickListener(this);
        titleView.setText("活动公告");
        emptyView.setText("暂无公告");
    }

    @Override
    public void itemClick(NoticeBean.Item noticeItem) {
        FloatBean floatBean = new FloatBean();
        floatBean.setNoticeBean(noticeItem);
        PageOperaIm.getInstance().showView(PageType.NOTICE_DETAIL_PAGE,false,floatBean,null,4);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == topReturnView.getId()){
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE,true,null,null,5);
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {
        // The cast fails with a ClassCastException for any other presenter type.
        noticePresenter = (NoticeListPresenter) p;
    }

    @Override
    public void showNoticeList(List<NoticeBean.Item> noticeList) {
        // Clearing first makes each load replace earlier items instead of adding to them; a null
        // or empty result leaves the list empty, so the recycler is hidden and the empty text
        // shown.
        this.noticeList.clear();
        if(noticeList != null && noticeList.size()>0){
            this.noticeList.addAll(noticeList);
        }

        if(this.noticeList.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter.setData(this.noticeList);
    }
}
