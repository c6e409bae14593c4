/*
 * A two-tab pager screen shown inside a WelfareFragment. initView looks up the tab rows, their
 * labels, the underline indicators and the ViewPager. initData then fills a SparseArray with one
 * fragment per page and hands it to the pager through the host's child fragment manager. Tab
 * clicks, selectTab and the page-change listener all go through updateTab. updateTab clears the
 * old tab's style, highlights the new one, records the new index in tabLastIndex and moves the
 * pager.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.WelfareFragment;
import com.brarolin.sdk.fragment.DanjinquanFragment;
import com.brarolin.sdk.fragment.YhqLingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

public class AccountTabView extends BaseView implements View.OnClickListener {

	private LinearLayout firstTabLayout;
	private LinearLayout secondTabLayout;
	
	private TextView firstTabText;
	private TextView secondTabText;
	
	private View firstIndicator;
	private View secondIndicator;
	
	private ViewPager viewPager;
	
	/**
	 * Starts at 0, so the first tab counts as selected before any call. A first updateTab(0)
	 * therefore returns early, and the first tab's selected look has to come from the layout
	 * itself.
	 */
	private int tabLastIndex = 0;
	
	private SparseArray pageFragments = new SparseArray();
	
	/**
	 * Supplies the child fragment manager that owns the page fragments.
	 */
	private WelfareFragment hostFragment = null;
	
	public AccountTabView(Context context, WelfareFragment hostFragment) {
		super(context);
		
		this.hostFragment = hostFragment;
	}

	@Override
	public void setPresenter(BasePresenter presenter) {
	}
	
	/**
	 * 设置选中效果
	 */
	private void updateTab(int index) {
		// Re-selecting the current tab skips both the restyling and setCurrentItem.
		if (index == tabLastIndex) {
			return;
		}
		
		// 取消当前
		if (tabLastIndex == 0) {
			// Only indexes 0 and 1 have styling. For any other previous index nothing is cleared.
			firstTabText.getPaint().setFakeBoldText(false);
			firstTabText.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
			firstIndicator.setVisibility(View.INVISIBLE);
		} else if (tabLastIndex == 1) {
			secondTabText.getPaint().setFakeBoldText(false);
			secondTabText.setTextColor(MResourceUtils.getColor(mContext, "color_white"));
			secondIndicator.setVisibility(View.INVISIBLE);
		}
		
		
		
		// An out-of-range index highlights no tab, but it is still stored and passed to the pager.
		if (index == 0) {
			firstTabText.getPaint().setFakeBoldText(true);
			firstTabText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
			firstIndicator.setVisibility(View.VISIBLE);
		} else if (index == 1) {
			secondTabText.getPaint().setFakeBoldText(true);
			secondTabText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
			secondIndicator.setVisibility(View.VISIBLE);
		}
		
		// The index is stored before the pager moves. A page-change callback that re-enters
		// selectTab with the same index then stops at the early return instead of looping.
		tabLastIndex = index;
		viewPager.setCurrentItem(index);
	}
	
	public void selectTab(int tabIndex) {
		updateTab(tabIndex);
	}

	@Override
	public void initData() {
		// Clearing first lets initData run again without leaving stale pages behind.
		pageFragments.clear();
		pageFragments.put(0, YhqLingFragment.newInstance());
		pageFragments.put(1, DanjinquanFragment.newInstance());
		
		// The limit equals the page count (2), so both fragments stay alive when swiping.
		viewPager.setOffscreenPageLimit(pageFragments.size());
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		viewPager.setAdapter(new MyPagerAdapter(hostFragment.getChildFragmentManager(), pageFragments, null));
		// Page 0 matches the initial tabLastIndex, so the pager and the tab styling agree.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void initView() {
		// initView must run before initData or updateTab, because both use these views and the
		// pager.
		firstTabLayout = (LinearLayout) MResourceUtils.getView(mView, "lin_1");
		secondTabLayout = (LinearLayout) MResourceUtils.getView(mView, "lin_2");
		
		firstTabText = (TextView) MResourceUtils.getView(mView, "txt_1");
		secondTabText = (TextView) MResourceUtils.getView(mView, "txt_2");
		
		firstIndicator = (View) MResourceUtils.getView(mView, "line_1");
		secondIndicator = (View) MResourceUtils.getView(mView, "line_2");
		
		viewPager = (ViewPager) MResourceUtils.getView(mView, "viewpager");
		
		firstTabLayout.setOnClickListener(this);
		secondTabLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {

		// Clicks from any view other than the two tab rows return without changing anything.
		int clickIndex = 0;
		if (view.getId() == firstTabLayout.getId()) {
			clickIndex = 0;
		} else if (view.getId() == secondTabLayout.getId()) {
			clickIndex = 1;
		} else {
			return;
		}
		
		updateTab(clickIndex);
	}

}
