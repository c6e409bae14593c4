/*
 * Handles refresh for GroupNoticeView. A pull resets the view's pageIndex to 1 and asks its
 * presenter for that page of groupId's notices. A load-more asks for the current pageIndex, or
 * ends at once while pageIndex is still 1. Requests pass the view's own refreshLayout field, not
 * the callback argument.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

    class GroupNoticeRefreshListener extends RefreshListenerAdapter {
        final GroupNoticeView owner;

        GroupNoticeRefreshListener(GroupNoticeView owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            owner.pageIndex = 1;
            owner.presenter.loadGroupNoticePage(owner.groupId, owner.pageIndex, owner.refreshLayout);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            if (owner.pageIndex <= 1) {
                // No page with items has arrived yet, so the load-more ends without a request.
                CommUtils.refreshOperate(owner.refreshLayout, 2);
            } else {
                owner.presenter.loadGroupNoticePage(owner.groupId, owner.pageIndex, owner.refreshLayout);
            }

        }
    }
