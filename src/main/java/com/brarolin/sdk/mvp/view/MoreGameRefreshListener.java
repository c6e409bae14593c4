/*
 * Drives MoreGameView's paging from the refresh layout by reading and writing its pageNo, the next
 * page to request.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

class MoreGameRefreshListener extends RefreshListenerAdapter{
    final MoreGameView moreGameView;
    MoreGameRefreshListener(MoreGameView moreGameView){
        this.moreGameView=moreGameView;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // A pageNo of 1 or less means no page has loaded yet, so load-more only finishes the
        // layout via refreshOperate with 2 and sends no request.
        if(moreGameView.pageNo<=1){
            CommUtils.refreshOperate(moreGameView.refreshLayout,2);
        }else{
            moreGameView.presenter.loadMoreGames(moreGameView.pageNo,moreGameView.refreshLayout);
        }
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, and showMoreGames clears the list when that page
        // arrives.
        moreGameView.pageNo = 1;
        moreGameView.presenter.loadMoreGames(moreGameView.pageNo,moreGameView.refreshLayout);
    }
}
