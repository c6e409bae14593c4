package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

/**
 * Keeps the welfare tabs in step with the page the user swiped to.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AccountTabView owner;

    TabPageChangeListener(AccountTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectTab(position);
    }
}
