/*
 * ViewPager whose finger paging can be switched off while setCurrentItem still changes pages.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

/**
 * 可禁止手指滑动翻页的 ViewPager(setCurrentItem 照常切换)
 */
public class MyViewPager extends ViewPager {

    private boolean mSlidingEnable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(boolean slidingEnable) {
        mSlidingEnable = slidingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off, this and onTouchEvent return false, so touches are neither taken from
        // children nor consumed by the pager and pass on to children or up to the parent.
        return mSlidingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlidingEnable && super.onTouchEvent(ev);
    }
}
