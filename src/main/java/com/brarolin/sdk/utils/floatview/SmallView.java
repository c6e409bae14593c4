/*
 * Shows a draggable floating button that follows the finger, snaps to the nearest screen edge with
 * a short animation when released, and treats a quick tap as a click. Touch down records the start
 * positions and stops any running snap. Each move repositions the view and tests it against the
 * hide target from HideIm, lighting the target on overlap. Release snaps the view, routes clicks
 * through the shared page singletons, and hides the button through SmallViewIm if it was dropped
 * on the target. updateSize must refresh the parent-based bounds before the edge math runs.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.dialog.HideFloatDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Direction;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.utils.SystemUtils;

public class SmallView extends FrameLayout {
    /**
     * Gap in pixels between a snapped button and the parent edge, computed once when the class
     * loads.
     */
    public static final int MARGIN_EDGE = CommUtils.dip2px(SdkManager.getApplicationContext(), 10f);
    /**
     * Milliseconds; a gesture released sooner than this after touch down counts as a click,
     * however far the finger moved.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    protected MoveAnimator mMoveAnimator;
    /**
     * Parent width minus this view's width, so it is the largest x at which the view still fits.
     */
    protected int mScreenWidth;
    private int mScreenHeight;
    private int mStatusBarHeight;
    /**
     * View position and raw finger position at touch down; a drag adds the finger's displacement
     * to the view's start position.
     */
    private float mOriginalX, mOriginalY;
    private float mOriginalRawX, mOriginalRawY;
    private long mLastTouchDownTime;
    private HideFloatDialog mHideFloatDialog;
    private boolean mHidePosition = false;
    private String mTypeStr;
    private TextView mGiftTxt;

    /**
     * gift_txt is looked up by name and stays null if the layout lacks it, which is why callers
     * null-check getGiftTxt.
     */
    public SmallView(Context context, int layoutId) {
        this(context, null, 0);
        inflate(context, layoutId, this);
        mGiftTxt = (TextView) findViewById(MResourceUtils.getViewId(getContext(),"gift_txt"));
    }

    public SmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(true);
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    /**
     * One dialog instance is reused, and the isAdded check keeps the same fragment from being
     * added twice; commitAllowingStateLoss lets the commit go through even after the activity
     * saved its state.
     */
    private void showNoticeDialog() {
        if (mHideFloatDialog == null) {
            mHideFloatDialog = new HideFloatDialog();
        }

        if (!mHideFloatDialog.isAdded()) {
            Activity theActivity = SmallViewIm.getInstance().getTheActivity();
            if (theActivity != null && !theActivity.isDestroyed() && !theActivity.isFinishing()) {
                theActivity.getFragmentManager().beginTransaction()
                        .add(mHideFloatDialog, "HideFloatDialog")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Example: the view was at x=100 when the finger went down at rawX=400; with the finger now at
     * rawX=450, newX = 100 + 450 - 400 = 150.
     */
    private void updateViewPosition(MotionEvent event) {
        mHidePosition = false;
        float newX = mOriginalX + event.getRawX() - mOriginalRawX;
        setX(newX);
        float newY = mOriginalY + event.getRawY() - mOriginalRawY;
        setY(newY);

        // The target's top-left corner counts only when both coordinates are positive; the view
        // and the target are each treated as 60dp squares, so with 60dp = 180px, target left 500
        // and newX 400 overlap horizontally because 400 < 680 and 580 > 500.
        int[] loc = HideIm.getInstance().getLocation();
        if (loc != null && loc.length == 2 && loc[0] > 0 && loc[1] > 0) {
            int left = loc[0];
            int right = loc[0] + CommUtils.dip2px(getContext(), 60);
            int top = loc[1];
            int bottom = loc[1] + CommUtils.dip2px(getContext(), 60);

            if (newX < right && (newX + CommUtils.dip2px(getContext(), 60)) > left) {
                if (CommUtils.dip2px(getContext(), 60) + newY > top && newY < bottom) {
                    mHidePosition = true;
                    HideIm.getInstance().setBright(true);
                    // Returning here keeps the target lit; every other path clears it.
                    return;
                }
            }
            HideIm.getInstance().setBright(false);
        } else {
            HideIm.getInstance().setBright(false);
        }
    }

    /**
     * Acts on the view held by SmallViewIm, not necessarily this one. While a settings page or a
     * payment is open, it shows the operation page, closes that panel and hides the button.
     * Otherwise it pauses an active recording, opens the first page with the stored tip type, and
     * keeps the button visible.
     */
    protected void dealClickEvent() {
        SmallView enFloatingView = SmallViewIm.getInstance().getView();
        if (enFloatingView != null) {
            if (enFloatingView.getGiftTxt() != null) {
                enFloatingView.getGiftTxt().setVisibility(GONE);
            }
            //判断当前状态
            //回放设置页面显示中
            if (LinePointUtils.getInstance().ismSettingPageShowing() && LinePointUtils.getInstance().getStatus() != 2) {
                PageOperaIm.getInstance().show();
                LinePointIm.getInstance().hide();
            } else if (LineRecordUtils.getInstance().isRecordSettingShow()) { //录制设置页面显示中
                PageOperaIm.getInstance().show();
                LineRecordIm.getInstance().hide();
            } else if (GlobalConfig.isPaying) {//订单进行中
                PageOperaIm.getInstance().show();
            } else {
                //判断当前游戏是否在录制中
                if (LineRecordUtils.getInstance().getStatus() == 2) {
                    LineRecordUtils.getInstance().pausePlay();
                    LineRecordUtils.getInstance().setClickSmallPause(true);
                }
                FloatBean tipsBean = new FloatBean();
                tipsBean.setPara1(mTypeStr);
                PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, false, tipsBean, null, 3);
                return;
            }
            //把悬浮球隐藏
            SmallViewIm.getInstance().hide();
        }
    }

    public TextView getGiftTxt() {
        return mGiftTxt;
    }

    /**
     * Returns one of four edges, choosing the axis whose nearer edge is closer, with ties going to
     * the vertical axis. Example: mScreenWidth 1000, mScreenHeight 2000, x=100, y=900 gives
     * d1=100, d2=900, so LEFT.
     */
    protected Direction isNearestLeft() {
        int middle = mScreenWidth / 2;
        int centerY = mScreenHeight / 2;
        float d1 = (getX() > middle) ? mScreenWidth - getX() : getX();
        float d2 = (getY() > centerY) ? mScreenHeight - getY() : getY();

        if (d1 < d2) {
            if (getX() < middle) {
                return Direction.LEFT;
            } else {
                return Direction.RIGHT;
            }
        } else {
            if (getY() < centerY) {
                return Direction.TOP;
            } else {
                return Direction.BOTTOM;
            }
        }
    }

    /**
     * Only elapsed time since the last touch down is compared.
     */
    protected boolean isOnClickEvent() {
        long tLong = System.currentTimeMillis() - mLastTouchDownTime;
        return tLong < TOUCH_TIME_THRESHOLD;
    }

    public void moveToEdge() {
        moveToEdge(isNearestLeft());
    }

    /**
     * A horizontal snap sends x to the margin or to mScreenWidth minus the margin and clamps y
     * into [0, mScreenHeight - height]. A vertical snap places the view one margin from the top or
     * bottom and clamps x the same way.
     */
    public void moveToEdge(Direction direction) {
        float moveDistance = 0;
        if (direction == Direction.LEFT || direction == Direction.RIGHT) {
            moveDistance = (direction == Direction.LEFT ? MARGIN_EDGE : mScreenWidth - MARGIN_EDGE);
            mMoveAnimator.start(moveDistance, Math.min(Math.max(0, getY()), mScreenHeight - getHeight()));
        } else {
            moveDistance = (direction == Direction.TOP ? MARGIN_EDGE + 0 : mScreenHeight - getHeight() - MARGIN_EDGE);
            mMoveAnimator.start(Math.min(Math.max(0, getX()), mScreenWidth - getWidth()), moveDistance);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred through the parent's queue, so the size and snap run after the configuration
        // callback rather than inside it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).post(new Runnable() {

                @Override
                public void run() {
                    updateSize();
                    moveToEdge(isNearestLeft());
                }
            });
        }
    }

    /**
     * Always returns true so this view consumes the whole gesture and keeps receiving MOVE and UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mHidePosition = false;
                changeOriginalTouchParams(event);
                updateSize();
                // Stops a snap still in flight so it does not fight the new drag.
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The snap starts before click handling. A drop on the target hides the button;
                // depending on the stored preference, it then shows the notice dialog or marks
                // GlobalConfig ready.
                moveToEdge();
                HideIm.getInstance().setBright(false);
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                if (mHidePosition) {
                    mHidePosition = false;
                    SmallViewIm.getInstance().hide();
                    //弹出隐藏提示对话框
                    if (!SpUtils.getInstance().isHideOrShow()) {
                        showNoticeDialog();
                    } else {
                        GlobalConfig.isReady = true;
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }

    public void setTipBean(String typeStr) {
        mTypeStr = typeStr;
    }

    /**
     * Without a parent, the previous bounds are kept, and both are 0 before the first call.
     */
    protected void updateSize() {
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent != null) {
            mScreenWidth = parent.getWidth() - getWidth();
            mScreenHeight = parent.getHeight();
        }
    }

    //-----------滑动贴边-------------------------------------------
    //根据当前位置进行贴边滑动动画

    protected class MoveAnimator implements Runnable {

        /**
         * Posts to the main looper. Each frame moves the fraction elapsed/100ms of the remaining
         * distance, so the view lands exactly once 100ms have passed; for example, at 50ms with
         * 200px left it moves 100px.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Ends the frame chain when the view tree is detached, without reaching the
            // destination or hiding the target.
            if (SmallView.this.getRootView() == null || SmallView.this.getRootView().getParent() == null) {
                return;
            }
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 100f);
            float deltaX = (destinationX - SmallView.this.getX()) * progress;
            float deltaY = (destinationY - SmallView.this.getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            } else {
                // Reached only when progress hits 1, so the hide target is dismissed once the snap
                // completes.
                HideIm.getInstance().hide();
            }
        }

        private void stop() {
            handler.removeCallbacks(this);
        }
    }

}
