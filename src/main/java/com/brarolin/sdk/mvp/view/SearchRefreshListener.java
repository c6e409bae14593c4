/*
 * Handles pull-to-refresh and load-more for the group search view by reading and writing its
 * search input, last keyword, page index, presenter and refresh layout. A refresh starts a fresh
 * search at page 1, but only for a non-empty keyword that differs from the last one searched.
 * Load-more reloads the current page only when the page index is above 1 and the keyword is
 * unchanged. Every early exit calls CommUtils.refreshOperate with 1 on refresh and 2 on load-more.
 */
package com.brarolin.sdk.mvp.view;

import android.text.TextUtils;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

class SearchRefreshListener extends RefreshListenerAdapter {
    final GroupSearchView owner;

    SearchRefreshListener(GroupSearchView groupSearchView) {
        this.owner = groupSearchView;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
        String keyword = this.owner.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            this.owner.showToast("请输入搜索内容");
            CommUtils.refreshOperate(this.owner.refreshLayout, 1);
            return;
        }
        // Pulling again with the same keyword is refused with a toast instead of searching again.
        if (keyword.equals(this.owner.lastKeyword)) {
            this.owner.showToast("您未对输入内容修改");
            CommUtils.refreshOperate(this.owner.refreshLayout, 1);
            return;
        }
        GroupSearchView groupSearchView = this.owner;
        // A new keyword resets paging to page 1 before the request is sent.
        groupSearchView.pageIndex = 1;
        groupSearchView.lastKeyword = keyword;
        groupSearchView.presenter.loadGroupSearchPage(GlobalConfig.channelId, keyword, groupSearchView.pageIndex, groupSearchView.refreshLayout);
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
        GroupSearchView groupSearchView = this.owner;
        // At page 1 or below, load-more sends no request.
        if (groupSearchView.pageIndex <= 1) {
            CommUtils.refreshOperate(groupSearchView.refreshLayout, 2);
            return;
        }
        String keyword = groupSearchView.searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            this.owner.showToast("请输入搜索内容");
            CommUtils.refreshOperate(this.owner.refreshLayout, 2);
            return;
        }
        // If the input was edited since the last search, load-more is refused until a refresh runs
        // the new keyword.
        if (!keyword.equals(this.owner.lastKeyword)) {
            CommUtils.refreshOperate(this.owner.refreshLayout, 2);
            return;
        }
        groupSearchView.lastKeyword = keyword;
        // The request uses pageIndex as it stands, because this listener never increases it.
        groupSearchView.presenter.loadGroupSearchPage(GlobalConfig.channelId, keyword, groupSearchView.pageIndex, groupSearchView.refreshLayout);
    }
}
