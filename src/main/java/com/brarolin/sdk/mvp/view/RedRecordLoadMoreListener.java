/*
 * Load-more handler that RedRecordView.showRedRecord installs when the view has no adapter yet. It
 * requests the page held in pageIndex with the view's two query strings, or finishes the load
 * through CommUtils.refreshOperate mode 2 while pageIndex is still 1.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

class RedRecordLoadMoreListener extends RefreshListenerAdapter {
    final RedRecordView owner;

    RedRecordLoadMoreListener(RedRecordView recordView) {
        this.owner = recordView;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout layout) {
        super.onLoadMore(layout);
        // pageIndex stays at 1 until a non-empty page has arrived.
        if (this.owner.pageIndex <= 1) {
            CommUtils.refreshOperate(this.owner.refreshLayout, 2);
        } else {
            this.owner.presenter.loadRedRecord(this.owner.queryFirst, this.owner.querySecond, this.owner.pageIndex, this.owner.refreshLayout, true);
        }

    }
}
