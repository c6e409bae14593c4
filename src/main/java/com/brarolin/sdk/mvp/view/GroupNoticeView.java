/*
 * Shows a group's notice list with pull-to-refresh and load-more. initView looks up the widgets,
 * and initData, which needs them, builds the adapter, attaches GroupNoticeRefreshListener and the
 * back listener, and starts a refresh. Replies come back through showGroupNoticeList. It updates
 * the notices list and pageIndex, and the refresh listener reads pageIndex for its next request.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupNoticeAdapter;
import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupNoticeContract;
import com.brarolin.sdk.mvp.presenter.MemberListPresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeView extends BaseView implements
        GroupNoticeContract.View2 {

    //顶部的返回按钮
    private ImageView backButton;

    //无数据时提示文字
    private TextView emptyText;

    TwinklingRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

     /**
      * Typed as MemberListPresenter; setPresenter casts whatever BasePresenter it receives to this
      * type.
      */
     MemberListPresenter presenter;


    private GroupNoticeAdapter adapter;
    /**
     * The next page to request, read and reset by GroupNoticeRefreshListener.
     */
    int pageIndex = 1;
    private List<GroupNoticeBean.Item> notices = new ArrayList<>();


    String groupId;


    public GroupNoticeView(Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public void initView() {
        emptyText = (TextView) MResourceUtils.getView(mView, "empty_txt");
        refreshLayout = (TwinklingRefreshLayout)MResourceUtils.getView(mView,"refreshLayout");
        recyclerView = (RecyclerView) MResourceUtils.getView(mView,"recyclerview");
        backButton = (ImageView) MResourceUtils.getView(mView,"top_return");
    }


    @Override
    public void showGroupNoticeList(List<GroupNoticeBean.Item> list,final int currentPageIndex) {
        // Page 1, which every pull asks for, replaces the list; higher pages append.
        if (currentPageIndex == 1) {
            notices.clear();
        }
        // list must be non-null because size() is called on it directly. An empty page keeps
        // pageIndex: after page 2 filled it stays 3.
        if (list.size() > 0) {
            notices.addAll(list);
            pageIndex = currentPageIndex + 1;
        }
        // Exactly one of the empty text and the refresh layout is visible after each reply.
        if (notices.size() > 0) {
            emptyText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // The adapter receives the same notices list on every call.
        adapter.setData(notices);
    }

    @Override
    public void initData() {
        emptyText.setText("暂无公告");
        adapter = new GroupNoticeAdapter(mContext, notices);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //刷新属性设置
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new GroupNoticeRefreshListener(this));
        // The refresh listener is attached before startRefresh so the first load reaches it.
        refreshLayout.startRefresh();
        backButton.setOnClickListener(new GroupNoticeBackListener(this));
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (MemberListPresenter) basePresenter;
    }
}
