/*
 * Floating control bar for a touch-point scheme: the user drags it around its parent and taps one
 * of three horizontal zones to play or pause the scheme, add a point, or open the settings page. A
 * gesture runs down, then move, then up. Down records the start position and parent size. Each
 * move drags the bar and lights the HideIm drop target when the bar overlaps it. Up either handles
 * a short tap or, if the bar was dropped on the target, leads to saveDataOperate(). Leaving goes
 * through dialogs on the hosting Activity and ends in LinePointUtils.exit(), with or without
 * saving.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.GoneJuDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;

public class LinePointView extends FrameLayout {


    /**
     * Maximum milliseconds between down and up for the up to count as a tap; the distance moved is
     * not checked.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    private LinearLayout mAddPartLin;
    private LinearLayout mSettingPartLin;
    private ImageView mPlayImg;
    private TextView mPlayTxt;
    private FrameLayout mFlag1;
    private FrameLayout mFlag2;
    private long mLastTouchDownTime;
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    /**
     * Parent width minus this view's width, set by updateSize(); used as the right bound for the
     * bar's x.
     */
    protected int mScreenWidth;
    /**
     * 10dp in pixels, the margin kept between the bar and each edge of the parent while dragging.
     */
    private int mDp10With;
    private int mScreenHeight;
    /**
     * Set during a move when the bar overlaps the HideIm target; read and cleared on the next up.
     */
    private boolean mHidePosition = false;
    NormalDialog mExitDialog;
    GoneJuDialog mGoneJuDialog;


    /**
     * Only this constructor inflates the layout and looks up the child views; the three-argument
     * one leaves every child field null. The context must be an Activity, because the dialogs cast
     * getContext() to one.
     */
    public LinePointView(Context context, int id) {
        this(context, null, 0);
        inflate(context, id, this);
        init();
    }


    public LinePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Captures the bar's position, the finger's screen position and the time at touch down; moves
     * offset from these, and isOnClickEvent() measures from the time.
     */
    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    /**
     * The dialog is built once and reused, but its listener and arguments are reset on every call.
     * It is added only if not already added, and commitAllowingStateLoss lets the add go through
     * even after the Activity has saved its state.
     */
    private void exitDialogShow() {
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mExitDialog.dismiss();
                //直接退出，不保存
                LinePointUtils.getInstance().exit();
            }

            @Override
            public void sure() {
                mExitDialog.dismiss();
                //退出，并保存
                LinePointUtils.getInstance().saveLinePoint(new CommUtils.RequestLister() {
                    @Override
                    public void success() {
                        CommUtils.showToast(SdkManager.getApplicationContext(), "保存成功");
                        LinePointUtils.getInstance().exit();
                    }
                });
            }
        });
        mExitDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "当前方案未保存，是否确认退出？", "退出", "保存", false, false));

        if (!mExitDialog.isAdded()) {
            ((Activity) getContext()).getFragmentManager().beginTransaction().add(mExitDialog, "ExitDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * Confirmation before leaving: confirming runs saveDataOperate(), while cancelling only closes
     * it and leaves the bar where it was dropped.
     */
    private void gongJuDialogShow() {
        if (mGoneJuDialog == null) {
            mGoneJuDialog = new GoneJuDialog();
        }
        mGoneJuDialog.setLister(new GoneJuDialog.BtnLister() {
            @Override
            public void cancle() {
                mGoneJuDialog.dismiss();
            }

            @Override
            public void sure() {
                mGoneJuDialog.dismiss();
                saveDataOperate();
            }
        });
        if (!mGoneJuDialog.isAdded()) {
            ((Activity) getContext()).getFragmentManager().beginTransaction().add(mGoneJuDialog, "GoneJuDialog").commitAllowingStateLoss();
        }
    }

    private void init() {
        mAddPartLin = (LinearLayout) MResourceUtils.getView(this, "part_add_lin");
        mSettingPartLin = (LinearLayout) MResourceUtils.getView(this, "part_setting_lin");
        mPlayImg = (ImageView) MResourceUtils.getView(this, "play_img");
        mPlayTxt = (TextView) MResourceUtils.getView(this, "play_txt");
        mFlag1 = (FrameLayout) MResourceUtils.getView(this, "flag_1");
        mFlag2 = (FrameLayout) MResourceUtils.getView(this, "flag_2");
        mDp10With = CommUtils.dip2px(getContext(), 10);
        // A bar built while the scheme plays shows the pause label that onTouchEvent checks. Its
        // other parts go after the first layout, which places the tap zones they keep.
        if (LinePointUtils.getInstance().isCanPlay()) {
            mPlayTxt.setText("暂停");
            mPlayImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_touch_pause"));
            post(new Runnable() {
                @Override
                public void run() {
                    mAddPartLin.setVisibility(GONE);
                    mSettingPartLin.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * If compareChange() reports unsaved edits, the exit dialog asks whether to save first;
     * otherwise exit() runs at once.
     */
    final void saveDataOperate() {
        //当前模式，判断修改的与最新记录的方案数据，不同的话提示
        if (LinePointUtils.getInstance().compareChange()) {
            exitDialogShow();

        } else {
            LinePointUtils.getInstance().exit();

        }
    }

    /**
     * Moves the bar by the finger's offset since touch down, then checks whether it now lies over
     * the HideIm drop target. The flag is cleared first, so only the latest move decides the drop.
     */
    private void updateViewPosition(MotionEvent event) {
        mHidePosition = false;
        //更新浮标位置
        float x = mOriginalX + event.getRawX() - mOriginalRawX;
        // Clamps x to [10dp, mScreenWidth - 10dp]; for example, a parent of 1080px, a bar of 300px
        // and 10dp = 30px give x from 30 to 750.
        if (x < mDp10With) {
            x = mDp10With;
        }
        if (x > mScreenWidth - mDp10With) {
            x = mScreenWidth - mDp10With;
        }
        setX(x);

        float y = mOriginalY + event.getRawY() - mOriginalRawY;
        if (y < mDp10With) {
            y = mDp10With;
        }
        // The lower bound subtracts the bar height, so the bar's bottom stays 10dp above the
        // parent's bottom.
        if (y > mScreenHeight - getHeight() - mDp10With) {
            y = mScreenHeight - getHeight() - mDp10With;
        }
        setY(y);
        int[] location = HideIm.getInstance().getLocation();
        // Without a usable target position (null, wrong length, or a coordinate of 0 or less), the
        // target stays unlit and mHidePosition stays false.
        if (location == null || location.length != 2 || location[0] <= 0 || location[1] <= 0) {
            HideIm.getInstance().setBright(false);
            return;
        }
        int minX = location[0];
        int maxX = location[0] + CommUtils.dip2px(getContext(), 60);
        int minY = location[1];
        int maxY = location[1] + CommUtils.dip2px(getContext(), 60);
        // Treats both the bar and the target as 60dp squares and tests for overlap on both axes.
        // For example, with 60dp = 180px, the target at (100, 500) and the bar at (250, 600): 250
        // < 280, 430 > 100, 780 > 500 and 600 < 680, so the bar counts as over the target.
        boolean canHide = (x < maxX && x + CommUtils.dip2px(getContext(), 60) > minX && (y + CommUtils.dip2px(getContext(), 60)) > minY && y < maxY);
        if (canHide) {
            //高亮移除
            mHidePosition = true;
            HideIm.getInstance().setBright(true);

        } else {
            //不高亮
            HideIm.getInstance().setBright(false);
        }
    }

    /**
     * Returns early unless the first guide flag is showing; both flags are then hidden together.
     */
    public void hideGuide() {
        if (mFlag1 == null || mFlag1.getVisibility() != VISIBLE) return;
        mFlag1.setVisibility(GONE);
        mFlag2.setVisibility(GONE);

    }

    /**
     * For example, an up 120 ms after down is a tap, and one after 200 ms is not.
     */
    protected boolean isOnClickEvent() {
        return (System.currentTimeMillis() - mLastTouchDownTime) < TOUCH_TIME_THRESHOLD;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Every up unlights and hides the drop target, whether or not it was a tap.
                HideIm.getInstance().setBright(false);
                HideIm.getInstance().hide();
                if (isOnClickEvent()) {
                    float x = event.getX();
                    // The zone comes from the tap's x against the left edges of the add and
                    // setting parts: before the add part is play/pause, between the two is add
                    // point, and from the setting part on is settings.
                    float img = mAddPartLin.getX();
                    float txt = mSettingPartLin.getX();
                    if (x < img) {

                        //操作 播放/暂停
                        if (CommUtils.isFastClick()) {
                            // Any label other than the play text counts as playing, so this branch
                            // calls pause(); the label and icon switch back to play only through
                            // pauseClick().
                            if (!mPlayTxt.getText().equals("播放")) {
                                //暂停
                                LinePointUtils.getInstance().pause();

                            } else {
                                //播放
                                if (LinePointUtils.getInstance().getRoundTimes() != 0) {
                                    // Playing needs a nonzero round count, and the add and setting
                                    // parts are hidden while the scheme plays.
                                    LinePointUtils.getInstance().playOperate();
                                    mAddPartLin.setVisibility(GONE);
                                    mSettingPartLin.setVisibility(GONE);
                                    mPlayTxt.setText("暂停");
                                    mPlayImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_touch_pause"));
                                } else {
                                    CommUtils.showToast(getContext(), "请填写循环次数");
                                }
                            }
                        }
                    } else if (x >= img && x < txt) {
                        //操作  添加触点
                        if (LinePointUtils.getInstance().getPointFloatIms().size() < 99) {
                            // The cap is 99 points: with 98 existing a new one is added, and at 99
                            // the toast is shown instead.
                            LinePointUtils.getInstance().showNewPoint(false);
                        } else {
                            CommUtils.showToast(SdkManager.getApplicationContext(), "最多可添加99个触点，不能再添加了");
                        }

                    } else if (x >= txt) {
                        //滑动设置
                        if (CommUtils.isFastClick()) {
                            PageOperaIm.getInstance().showView(PageType.POINT_SETTING_PAGE, false, null, null, 4);
                            // Marks the settings page as showing in LinePointUtils after opening
                            // it.
                            LinePointUtils.getInstance().setSettingPageShowing(true);

                        }
                    }
                }
                // A drop on the target is handled after any tap action in the same up; when the
                // notice is turned off, it skips the dialog and goes straight to
                // saveDataOperate().
                if (mHidePosition) {
                    mHidePosition = false;
                    if (SpUtils.getInstance().isNotShowNoticeAgain()) {
                        saveDataOperate();
                    } else {
                        gongJuDialogShow();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Clears leftover drop state, then records the start point and refreshes the
                // parent size so the drag bounds match the current layout.
                mHidePosition = false;

                changeOriginalTouchParams(event);
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move shows the drop target before updating the position and the overlap.
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;
        }


        // Always consumes the event, so this view keeps receiving the move and up events of the
        // same gesture.
        return true;
    }

    /**
     * Returns the bar to the paused state, with the add and setting parts visible again and the
     * play label that the play/pause zone reads on the next tap.
     */
    public void pauseClick() {
        mAddPartLin.setVisibility(VISIBLE);
        mSettingPartLin.setVisibility(VISIBLE);
        mPlayTxt.setText("播放");
        mPlayImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));

    }

    /**
     * Showing makes the first flag visible and the second INVISIBLE, which keeps its layout space;
     * hiding sets both to GONE. Does nothing when the child views were never looked up.
     */
    public void showNotice(boolean show) {
        if (mFlag1 == null) {
            return;
        }
        if (show) {
            mFlag1.setVisibility(VISIBLE);
            mFlag2.setVisibility(INVISIBLE);

        } else {
            mFlag1.setVisibility(GONE);
            mFlag2.setVisibility(GONE);
        }
    }

    /**
     * With no parent the previous bounds stay, and they start at 0.
     */
    protected void updateSize() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mScreenWidth = parent.getWidth() - getWidth();
            mScreenHeight = parent.getHeight();
        }
    }


}
