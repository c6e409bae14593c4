/*
 * Drives paging for the announcement list. A pull-to-refresh resets the owning AnnouncementView's
 * page counter to 1 and asks its presenter for that page. A load-more reuses the counter, which
 * showAnnouncementList moves forward after each page that has items. Both paths stop early and
 * hand the layout to CommUtils.refreshOperate when no user id is available.
 */
package com.brarolin.sdk.mvp.view;

import android.text.TextUtils;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

    class AnnouncementRefreshListener extends RefreshListenerAdapter {
        final AnnouncementView owner;

        AnnouncementRefreshListener(AnnouncementView owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            // A missing user id shows a "failed to get user info" toast and ends the refresh
            // through refreshOperate instead of sending a request.
            if(TextUtils.isEmpty(CommUtils.getUserId())){
                owner.showToast("获取用户信息失败，请稍后重试");
                CommUtils.refreshOperate(owner.refreshLayout, 1);
                return;
            }

            // Resetting first makes the reply count as page 1, so showAnnouncementList clears the
            // old items before adding the new ones.
            owner.pageIndex = 1;
            owner.presenter.loadAnnouncementPage(owner.groupId, owner.refreshLayout, owner.pageIndex);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // pageIndex stays 1 until a first page arrives with items, so a load-more before that
            // ends without a request.
            if (owner.pageIndex <= 1) {
                CommUtils.refreshOperate(owner.refreshLayout, 2);
            } else if (TextUtils.isEmpty(CommUtils.getUserId())) {
                owner.showToast("获取用户信息失败，请稍后重试");
                CommUtils.refreshOperate(owner.refreshLayout, owner.pageIndex);
            } else {
                owner.presenter.loadAnnouncementPage(owner.groupId, owner.refreshLayout, owner.pageIndex);
            }

        }
    }
