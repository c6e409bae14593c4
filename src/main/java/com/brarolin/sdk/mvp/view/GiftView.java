/*
 * The two tab headers and the ViewPager are kept in step by updateTab, which both tab clicks and
 * page swipes call. It colors the chosen tab's text with color_theme and the other with
 * color_white, shows only the chosen indicator, records the index and moves the pager. Both pages
 * are GiftItemFragment instances held in pageFragments and served by MyPagerAdapter through the
 * host fragment's child fragment manager.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.GiftItemFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

/**
 * 游戏礼包: two tabs, gifts to receive (type 0) and gifts received (type 1), each a GiftItemFragment.
 */
public class GiftView extends BaseView implements View.OnClickListener {
    private LinearLayout firstTabLayout, secondTabLayout;
    private TextView firstTabText, secondTabText;
    private View firstIndicator, secondIndicator;
    private ViewPager viewPager;
    /**
     * Starts at -1 so the first updateTab(0) is not skipped.
     */
    private int tabLastIndex = -1;
    /**
     * Raw SparseArray keyed by page index 0 and 1.
     */
    private SparseArray pageFragments = new SparseArray();
    private GiftFragment hostFragment;

    public GiftView(Context context, GiftFragment hostFragment) {
        super(context);
        this.hostFragment = hostFragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    private void updateTab(int index) {
        // The early return stops the loop where setCurrentItem fires onPageSelected, which calls
        // back with the same index.
        if (index == tabLastIndex) {
            return;
        }
        firstTabText.setTextColor(MResourceUtils.getColor(mContext, index == 0 ? "color_theme" : "color_white"));
        secondTabText.setTextColor(MResourceUtils.getColor(mContext, index == 1 ? "color_theme" : "color_white"));
        firstIndicator.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        secondIndicator.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        // Must be recorded before setCurrentItem, or the nested onPageSelected call would find a
        // stale index and repeat the work.
        tabLastIndex = index;
        viewPager.setCurrentItem(index);
    }

    @Override
    public void initView() {
        firstTabLayout = MResourceUtils.getView(mView, "lin_1");
        secondTabLayout = MResourceUtils.getView(mView, "lin_2");
        firstTabText = MResourceUtils.getView(mView, "txt_1");
        secondTabText = MResourceUtils.getView(mView, "txt_2");
        firstIndicator = MResourceUtils.getView(mView, "line_1");
        secondIndicator = MResourceUtils.getView(mView, "line_2");
        viewPager = MResourceUtils.getView(mView, "viewpager");
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        pageFragments.clear();
        pageFragments.put(0, GiftItemFragment.newInstance(0));
        pageFragments.put(1, GiftItemFragment.newInstance(1));
        // With two pages the limit is 2, so neither fragment is dropped while the other is shown.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTab(position);
            }
        });
        viewPager.setAdapter(new MyPagerAdapter(hostFragment.getChildFragmentManager(), pageFragments, null));
        // Runs after setAdapter so the pager has pages to move to.
        updateTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == firstTabLayout.getId()) {
            updateTab(0);
        } else if (v.getId() == secondTabLayout.getId()) {
            updateTab(1);
        }
    }
}
