/*
 * Row layout built on ViewDragHelper: only the main child can be dragged, and only left, by at
 * most the hidden child's width. On release it settles fully open or closed, and computeScroll
 * drives that animation frame by frame. While the main view moves, listeners get a 0 to 1 slide
 * offset. When dragging goes idle, notifyState compares the main view's left edge with the stored
 * mOpened and fires onOpened or onClosed only on a change. onLayout reads mOpened, so a relayout
 * keeps an open row open.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑菜单行:第一个子视图是藏在右侧的按钮区,第二个是主内容;主内容向左拖开即露出按钮区
 */
public class SwipeRevealLayout extends ViewGroup {

    private View mSecondaryView;
    private View mMainView;
    private final ViewDragHelper mDragHelper;
    private SwipeListener mSwipeListener;
    /**
     * Last reported state; onLayout also uses it to place the main view.
     */
    private boolean mOpened;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps ViewDragHelper's standard touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mMainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper capture horizontal drags even when the main
                // view has clickable content.
                return mSecondaryView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps left to [-width, 0]; with a 150 px button area a drag to -200 stops at
                // -150, and a rightward drag stops at 0.
                return Math.max(-mSecondaryView.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = mSecondaryView.getWidth();
                // Any leftward fling opens and any rightward fling closes; with no velocity it
                // opens only past half, so width 150 opens when pulled further than 75 px.
                boolean open = xvel < 0 || xvel == 0 && -mMainView.getLeft() > width / 2;
                // Settling is animated by continueSettling in computeScroll, which this invalidate
                // sets off.
                mDragHelper.settleCapturedViewAt(open ? -width : 0, mMainView.getTop());
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                int width = mSecondaryView.getWidth();
                if (mSwipeListener != null && width > 0) {
                    // The offset is 0 closed and 1 fully open, so left -75 with width 150 gives
                    // 0.5; the width check avoids dividing by zero before layout.
                    mSwipeListener.onSlide(SwipeRevealLayout.this, -left / (float) width);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    // Once a drag starts, the parent (such as a scrolling list) can no longer take
                    // over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    // State is reported only after movement stops, so open and close callbacks do
                    // not fire mid-drag.
                    notifyState();
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    /** 收起按钮区 */
    public void close(boolean animation) {
        if (animation) {
            // An animated close settles through the helper, so onClosed comes from the drag state
            // turning idle.
            mDragHelper.smoothSlideViewTo(mMainView, 0, mMainView.getTop());
            invalidate();
        } else {
            // Abort stops any running settle, and offsetting by minus the current left puts the
            // main view back at 0 at once; notifyState then runs directly.
            mDragHelper.abort();
            mMainView.offsetLeftAndRight(-mMainView.getLeft());
            notifyState();
        }
    }

    private void notifyState() {
        // Any nonzero left counts as open, a partial drag included.
        boolean opened = mMainView.getLeft() != 0;
        if (opened != mOpened) {
            mOpened = opened;
            if (mSwipeListener != null) {
                if (opened) {
                    mSwipeListener.onOpened(this);
                } else {
                    mSwipeListener.onClosed(this);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only indices 0 and 1 are read, once after inflation.
        mSecondaryView = getChildAt(0);
        mMainView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the main view; the hidden view then gets the same height and at most
        // the same width.
        measureChild(mMainView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mMainView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mMainView.getMeasuredHeight(), heightMeasureSpec);
        mMainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mSecondaryView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Right-aligned, so the main view uncovers exactly this view when shifted left by its
        // width.
        mSecondaryView.layout(width - mSecondaryView.getMeasuredWidth(), 0, width, mSecondaryView.getMeasuredHeight());
        // Uses mOpened so a relayout while open keeps the main view at minus the hidden width
        // instead of snapping closed.
        int left = mOpened ? -mSecondaryView.getMeasuredWidth() : 0;
        mMainView.layout(left, 0, left + mMainView.getMeasuredWidth(), mMainView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always true, so the helper keeps receiving the rest of the gesture after the first down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling steps the animation; invalidating again keeps frames coming until it
        // reports done.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }
}
