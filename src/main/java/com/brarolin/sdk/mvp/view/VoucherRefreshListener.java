/*
 * Turns the refresh and load-more gestures of the voucher list into presenter page requests,
 * reading and writing the owner's pageIndex. Both paths need a non-empty user id.
 */
package com.brarolin.sdk.mvp.view;

import android.text.TextUtils;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

class VoucherRefreshListener
        extends RefreshListenerAdapter {
    VoucherRefreshListener(VoucherListView voucherListView) {
        this.owner = voucherListView;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
        // pageIndex stays 1 until a page with items arrives, so load-more before then sends no
        // request and passes 2 to CommUtils.refreshOperate instead.
        if(this.owner.pageIndex > 1) {
            if (!TextUtils.isEmpty(CommUtils.getUserId())) {
                this.owner.voucherPresenter.loadVoucherPage(this.owner.pageIndex, this.owner.refreshLayout);
            } else {
                this.owner.showToast("获取用户信息失败，请稍后重试");
                CommUtils.refreshOperate(this.owner.refreshLayout, this.owner.pageIndex);
            }
        } else {
            CommUtils.refreshOperate(this.owner.refreshLayout, 2);
        }
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
        if(!TextUtils.isEmpty(CommUtils.getUserId())) {
            // Refresh restarts at page 1, so showVoucherList clears the old items before adding
            // the new ones.
            this.owner.pageIndex = 1;
            this.owner.voucherPresenter.loadVoucherPage(this.owner.pageIndex, this.owner.refreshLayout);
        }else {
            this.owner.showToast("获取用户信息失败，请稍后重试");
            CommUtils.refreshOperate(this.owner.refreshLayout, 1);
        }
    }

    final VoucherListView owner;
}
