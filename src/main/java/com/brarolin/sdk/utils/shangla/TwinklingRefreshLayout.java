/*
 * Frame layout that turns vertical drags past the edges of its first child into refresh and
 * load-more actions. Touches go through onInterceptTouchEvent and onTouchEvent, which call
 * checkDragging to decide when to take over the gesture. While dragging, the child moves by half
 * the finger distance, and the header or footer grows by the same amount. On release, an offset of
 * at least the trigger height starts an action; otherwise the content snaps back. state blocks new
 * drags, auto loads and startRefresh until the matching finish call.
 */
package com.brarolin.sdk.utils.shangla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包着一个列表的刷新布局:内容到顶再下拉松手 -> onRefresh,到底再上拉松手(或开了自动加载时滑到底)-> onLoadMore;
 * finishRefreshing / finishLoadmore 收起头部 / 底部
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /**
     * A new drag, an auto load or startRefresh can begin only in idle, and each finish method acts
     * only in its own state.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Set only in onFinishInflate; if the layout is built in code without inflation it stays null,
     * and drags never start.
     */
    private View mChildView;
    private IRefreshView mHeaderView;
    private IRefreshView mBottomView;
    private RefreshListenerAdapter mListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;
    private int state = STATE_IDLE;

    private final int mTouchSlop;
    /**
     * Trigger height: 60dp in pixels, for example 180 px at density 3. The header or footer also
     * stays at this height while an action runs.
     */
    private final int mViewHeight;
    /**
     * Y of the last ACTION_DOWN; drag offsets are measured from here, not from the point where the
     * slop was crossed.
     */
    private float mDownY;
    /**
     * Last offset shown: positive opens the header, negative opens the footer.
     */
    private float mOffset;
    private boolean mDragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mChildView = getChildAt(0);
            // 开了自动加载时,列表滑到底即加载下一页
            mChildView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Loads only when the child cannot scroll further down but can scroll up, so a
                    // list too short to scroll never loads on its own.
                    if (autoLoadMore && enableLoadmore && state == STATE_IDLE && !mChildView.canScrollVertically(1)
                            && mChildView.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setHeaderView(IRefreshView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = headerView;
        // Added with zero height at the top; showOffset grows it later.
        addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setBottomView(IRefreshView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView.getView());
        }
        mBottomView = bottomView;
        // Added with zero height at the bottom; negative offsets grow it.
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** 不用手拉,直接进入刷新 */
    public void startRefresh() {
        // Posted to the view's queue, so the checks and beginRefresh run later on the UI thread,
        // not inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && state == STATE_IDLE) {
                    beginRefresh();
                }
            }
        });
    }

    public void finishRefreshing() {
        // Calls made in the other state are ignored: finishRefreshing while loading leaves the
        // footer open.
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            showOffset(0);
        }
    }

    public void finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            showOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragging(ev.getY());
                break;
            default:
                break;
        }
        // Once checkDragging sets mDragging on a move, returning true takes the rest of the
        // gesture from the child and sends it to onTouchEvent.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                // Claiming the down event keeps the gesture coming here when no child has consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragging(event.getY());
                if (!mDragging) {
                    return super.onTouchEvent(event);
                }
                // 阻尼:手指移动距离的一半,最多两倍视图高度
                float offset = (event.getY() - mDownY) / 2;
                // A direction whose action is disabled is held at zero; && binds tighter than ||.
                if (offset > 0 && !enableRefresh || offset < 0 && !enableLoadmore) {
                    offset = 0;
                }
                offset = Math.max(-2 * mViewHeight, Math.min(2 * mViewHeight, offset));
                showOffset(offset);
                // At offset 0 it is the footer that receives onPulling, with a fraction of 0.
                IRefreshView pulling = offset > 0 ? mHeaderView : mBottomView;
                if (pulling != null) {
                    // An offset of 90 against 180 gives 0.5, which shows the pull prompt; 180 or
                    // more gives at least 1.
                    pulling.onPulling(Math.abs(offset) / mViewHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return super.onTouchEvent(event);
                }
                mDragging = false;
                // Decided from the last shown offset, not from the up event's position: 200 starts
                // a refresh, -200 starts loading and -100 snaps back.
                if (mOffset >= mViewHeight) {
                    beginRefresh();
                } else if (-mOffset >= mViewHeight) {
                    startLoadMore();
                } else {
                    showOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** 内容已到顶再下拉,或已到底再上拉,超过触摸阈值即开始拖动 */
    private void checkDragging(float y) {
        // No new drag starts while an action runs; moves then fall through to the child or to
        // super.
        if (mDragging || state != STATE_IDLE || mChildView == null) {
            return;
        }
        float dy = y - mDownY;
        // With a slop of 24, a downward move of 30 while the child is at its top starts a drag.
        if (dy > mTouchSlop && enableRefresh && !mChildView.canScrollVertically(-1)) {
            mDragging = true;
        } else if (dy < -mTouchSlop && enableLoadmore && !mChildView.canScrollVertically(1)) {
            mDragging = true;
        }
    }

    private void beginRefresh() {
        state = STATE_REFRESHING;
        // The header is held at full trigger height before the listener runs; a listener that
        // calls finishRefreshing at once closes it right away.
        showOffset(mViewHeight);
        if (mHeaderView != null) {
            mHeaderView.startAnim();
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        showOffset(-mViewHeight);
        if (mBottomView != null) {
            mBottomView.startAnim();
        }
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /** 内容下移(正)或上移(负)offset,头部或底部视图撑开同样高度 */
    private void showOffset(float offset) {
        // Header and footer are never open together: one of the two heights below is always zero.
        mOffset = offset;
        if (mChildView != null) {
            mChildView.setTranslationY(offset);
        }
        // The cast truncates, so 90.7 becomes 90.
        setViewHeight(mHeaderView, offset > 0 ? (int) offset : 0);
        setViewHeight(mBottomView, offset < 0 ? (int) -offset : 0);
    }

    private void setViewHeight(IRefreshView refreshView, int height) {
        if (refreshView == null) {
            return;
        }
        View view = refreshView.getView();
        // The cast relies on the view having been added by setHeaderView or setBottomView, which
        // give it FrameLayout params.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Sets layout params only when the height changes, so repeated equal offsets do not
        // trigger a new layout.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
        if (height == 0) {
            // Each collapse to zero puts the view's text back to its idle prompt.
            refreshView.reset();
        }
    }
}
