/*
 * Hosts pre-built framework Fragments in a ViewPager. Each fragment is tagged by container id and
 * position, so a page that was detached is found by tag and re-attached rather than added twice.
 * All adds, attaches and detaches made during one pager update go into a single pending
 * transaction, which finishUpdate commits. setPrimaryItem moves the menu visibility and the
 * user-visible hint to the page being shown.
 */
package com.brarolin.sdk.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * ViewPager 的页:每页一个 Fragment(SparseArray 以位置为键),不显示的页只 detach 不销毁;
 * 当前页 setUserVisibleHint(true),LazyFragment 据此加载数据
 */
public class MyPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Keyed by position. getCount uses size(), so the keys must run 0..n-1 with no gaps; for
     * example, keys 0, 1 and 2 give a count of 3, and position 2 maps to key 2.
     */
    private final SparseArray mFragments;
    private final String[] mTitles;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it stays null between update
     * passes.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The fragment that currently holds the visible hint; it starts as null.
     */
    private Fragment mCurrentPrimaryItem;

    public MyPagerAdapter(FragmentManager fragmentManager, SparseArray fragments, String[] titles) {
        mFragmentManager = fragmentManager;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when titles are absent or fewer than the pages; for example, with 2 titles,
        // position 2 gets null.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The tag depends only on the container id and the position, so the same slot always finds
        // the same fragment after a detach.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = (Fragment) mFragments.get(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // A page added or re-attached off-screen starts hidden unless it is already the primary
        // one.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // detach, unlike remove, keeps the fragment in the manager under its tag, so
        // instantiateItem can attach it again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // A repeat call with the same fragment is ignored, so the hints change only on a real page
        // switch.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously, so fragment views exist before the pager matches them in
            // isViewFromObject. The state-loss variant does not throw if the host state is already
            // saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only after its fragment view has been created.
        return ((Fragment) object).getView() == view;
    }
}
