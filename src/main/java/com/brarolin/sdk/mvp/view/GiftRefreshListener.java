/*
 * Handles refresh for GiftListView. A pull resets the shared pageIndex to 1 and requests that page
 * for the view's giftType. A load-more requests the current pageIndex once at least one page with
 * items has arrived. giftType is sent as a decimal string, so 0 becomes "0".
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

    class GiftRefreshListener extends RefreshListenerAdapter {
        final GiftListView owner;

        GiftRefreshListener(GiftListView owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            owner.pageIndex = 1;
            owner.presenter.loadGiftPage(owner.pageIndex, owner.giftType + "", refreshLayout);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            if (owner.pageIndex <= 1) {
                // pageIndex is still 1 when no page with items has arrived yet, so the load-more
                // ends through refreshOperate without a request.
                CommUtils.refreshOperate(refreshLayout, 2);
            } else {
                owner.presenter.loadGiftPage(owner.pageIndex, owner.giftType + "", refreshLayout);
            }

        }
    }
