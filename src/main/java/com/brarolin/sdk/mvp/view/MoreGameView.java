/*
 * Shows the paged list of more games. initData builds a vertical list and a refresh layout and
 * then starts a refresh. MoreGameRefreshListener asks the presenter for pages, and showMoreGames
 * merges each result into gameList. pageNo is shared with the listener and holds the next page to
 * request. initView must run before initData, which uses the views it binds.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MoreGameAdapter;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.MoreGameContract;
import com.brarolin.sdk.mvp.presenter.MoreGamePresenter;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MoreGameView extends BaseView implements MoreGameContract.MoreGameView{

    MoreGamePresenter presenter;

    private RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    private TextView emptyView;
    private TextView titleView;
    private ImageView topReturnView;

    private MoreGameAdapter adapter;
    private List<MoreGameBean.Item> gameList = new ArrayList<>();

    /**
     * Next page to fetch: showMoreGames advances it and the refresh listener resets it to 1.
     */
    int pageNo = 1;

    public MoreGameView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter=(MoreGamePresenter) presenter;
    }

    private void showEmptyState(boolean isEmpty){
        if(isEmpty){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreGames(List<MoreGameBean.Item> list, int pageNo) {
        // A page number of 1 or lower replaces the list, and later pages append to it.
        if(pageNo<=1){
            gameList.clear();
        }

        // Only a non-empty page advances pageNo, to the loaded page plus one. For example, page 1
        // with 10 items sets pageNo to 2, while an empty page 3 leaves it at 3, so the next
        // load-more asks for page 3 again.
        if(list!=null && list.size()>0){
            gameList.addAll(list);
            this.pageNo = pageNo+1;
        }

        // The empty state depends on the whole list, not on this page, so an empty later page
        // keeps the earlier games visible.
        if(gameList.size()>0){
            showEmptyState(false);
        }else{
            showEmptyState(true);
        }

        adapter.setData(gameList);
    }

    @Override
    public void initData() {
        titleView.setText("更多游戏");

        adapter=new MoreGameAdapter(mContext,gameList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,1,false));
        recyclerView.setAdapter(adapter);

        //初始化刷新控件
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new MoreGameRefreshListener(this));
        // Starts the first load so the list fills without the user having to pull.
        refreshLayout.startRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = (TwinklingRefreshLayout) MResourceUtils.getView(mView, "refreshLayout");
        recyclerView = (RecyclerView) MResourceUtils.getView(mView, "recyclerview");
        emptyView = (TextView) MResourceUtils.getView(mView, "empty_txt");

        titleView = (TextView) MResourceUtils.getView(mView, "view_title");
        topReturnView = (ImageView) MResourceUtils.getView(mView, "top_return");
        topReturnView.setOnClickListener(new MoreGameBackListener(this));
    }

}
