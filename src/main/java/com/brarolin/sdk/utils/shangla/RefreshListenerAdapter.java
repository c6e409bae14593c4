/*
 * Empty default handlers. The layout calls onRefresh or onLoadMore, and the caller ends each one
 * with finishRefreshing or finishLoadmore.
 */
package com.brarolin.sdk.utils.shangla;

/**
 * 下拉刷新 / 上拉加载的回调,用哪个覆写哪个
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
