/*
 * A draggable floating control bar for recording and replaying that switches between three panels
 * (start, recording, replay) and turns short taps into actions by matching the tap's x position
 * against the positions of its child views. Dragging moves the view inside its parent, kept within
 * a 10dp margin, and checks whether the view overlaps the HideIm drop zone. Releasing the view
 * over that zone starts the exit flow: an optional notice dialog, then an unsaved-changes dialog,
 * then LineRecordUtils.exit(). The layout constructor must run first, because it inflates the
 * layout and fills the child fields that every other method reads.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.GoneJuDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;

public class LineRecordView extends FrameLayout {

    /**
     * Snapshot taken at ACTION_DOWN: the view's position plus the finger's screen coordinates, so
     * each move can add the finger's travel to the starting position.
     */
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    /**
     * The largest left x the view may take (parent width minus this view's width), refreshed on
     * each ACTION_DOWN; mScreenHeight is the full parent height, so the vertical clamp subtracts
     * getHeight() itself.
     */
    protected int mScreenWidth;
    private int mScreenHeight;
    private LinearLayout mStartLin;
    private LinearLayout mPartLin2;
    private LinearLayout mPartLin3;
    private LinearLayout mStopLin;
    private LinearLayout mSettingLin;
    private LinearLayout mReplayLin;
    private LinearLayout mReplayStopLin;
    private LinearLayout mPauseLin;
    private LinearLayout mNumLin;
    private TextView mNumTxt;
    private TextView mRecordTimeTxt;
    private TextView mPlayTimeTxt;
    private TextView mWaitTimeTxt;
    private ImageView mPauseImg;
    private TextView mPauseTxt;
    private View mLineView;
    private LinearLayout mLineTxtDown;
    private FrameLayout mPart2_2;
    /**
     * 10dp in pixels, used as the minimum gap kept to every parent edge while dragging.
     */
    private int mDp10With;

    /**
     * True only when the latest move left the view over the hide zone; read and cleared on
     * ACTION_UP.
     */
    private boolean mHidePosition = false;
    GoneJuDialog mGoneJuDialog;
    private long mLastTouchDownTime;
    private static final int TOUCH_TIME_THRESHOLD = 150;
    NormalDialog mExitDialog;

    /**
     * Passes null attrs to the three-argument constructor, inflates layoutId into this view, then
     * has init() look up the children.
     */
    public LineRecordView(Context context, int layoutId) {
        this(context, null,0);
        inflate(context, layoutId, this);
        init();

    }

    public LineRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        // getAction() is not masked, so secondary-pointer actions match no case and are still
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared so a flag left over from an earlier gesture cannot start the exit flow.
                mHidePosition = false;
                changeOriginalTouchParams(event);
                updateSize();
                break;

            case MotionEvent.ACTION_MOVE:
                HideIm.getInstance().show(false);
                updateViewPosition(event);
                break;

            case MotionEvent.ACTION_UP:
                // The hide zone is dimmed and hidden on every release, whether the gesture was a
                // tap or a drag.
                HideIm.getInstance().setBright(false);
                HideIm.getInstance().hide();
                // event.getX() is local to this view and is compared with child getX() bands;
                // branches are tried in order and the first match wins, e.g. a tap at x below 60dp
                // while the start panel is visible calls openClick().
                if (isOnClickEvent()) {
                    float viewEventX = event.getX();
                    float stopLinX = mStopLin.getX();
                    float lineViewLinX = mLineView.getX();

                    float replayLinX = mPart2_2.getX();
                    float pauseLinX = mLineTxtDown.getX();

                    // The start action only runs when CommUtils.isFastClick() returns true; the
                    // stop and replay bands use the same check.
                    if (mStartLin.getVisibility() == VISIBLE && viewEventX < CommUtils.dip2px(SdkManager.getApplicationContext(), 60)) {

                        if (CommUtils.isFastClick()) {

                            LineRecordUtils.getInstance().openClick();
                        }

                    } else if (mStopLin.getVisibility() == VISIBLE && mPartLin2.getVisibility() == VISIBLE && viewEventX > stopLinX && viewEventX < lineViewLinX) { //停止
//                        停止点击逻辑
                        if (CommUtils.isFastClick()) {
                            stopClick();
                        }
                    } else if (mPartLin3.getVisibility() == VISIBLE && mReplayLin.getVisibility() == VISIBLE && viewEventX > replayLinX && viewEventX < replayLinX + CommUtils.dip2px(SdkManager.getApplicationContext(), 35)) { //回放

                        if (CommUtils.isFastClick()) {
                            replayClick();
                        }

                    } else if (mPartLin3.getVisibility() == VISIBLE && mReplayStopLin.getVisibility() == VISIBLE && viewEventX < replayLinX) {//停止播放

                        LineRecordUtils.getInstance().stopPlay();
                    } else if (mPartLin3.getVisibility() == VISIBLE && mSettingLin.getVisibility() == VISIBLE && viewEventX < replayLinX) { //设置
                        LineRecordUtils.getInstance().setRecordSettingShow(true);
                        PageOperaIm.getInstance().showView(PageType.RECORD_SETTING, false, null, null, 3);
                    } else if (mPartLin3.getVisibility() == VISIBLE && mPauseLin.getVisibility() == VISIBLE && viewEventX > replayLinX && viewEventX < pauseLinX) {//暂停
                        pauseClick();
                    }
                }

                // If the user has turned off the notice, save-or-exit runs at once; otherwise the
                // notice dialog is shown and its confirm button leads to the same step.
                if (mHidePosition) {
                    mHidePosition = false;

                    if (SpUtils.getInstance().isNotShowNoticeAgain()) {
                        saveDataOperate();
                    } else {
                        gongJuDialogShow();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Only the time since ACTION_DOWN is checked, not distance: a drag released within 150ms (e.g.
     * up at down+120ms) still counts as a tap.
     */
    protected boolean isOnClickEvent() {
        return (System.currentTimeMillis() - mLastTouchDownTime) < TOUCH_TIME_THRESHOLD;
    }

    /**
     * Runs on each ACTION_DOWN so that a change in the parent's size is picked up; without a
     * parent the old values stay (0 until first set).
     */
    protected void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mScreenWidth = parent.getWidth() - getWidth();
            mScreenHeight = parent.getHeight();
        }
    }

    // 使用RawX/RawY (相对于屏幕)
    private void updateViewPosition(MotionEvent event) {
        // Reset on each move so the flag reflects only the current position.
        mHidePosition = false;
        // The start position plus the finger's travel: view at x=200, finger down at raw 500 and
        // now at 560 gives 260, then clamped to [margin, mScreenWidth - margin].
        float newX = mOriginalX + event.getRawX() - mOriginalRawX;
        int margin = mDp10With;
        if (newX < margin) {
            newX = margin;
        }
        if (newX > mScreenWidth - margin) {
            newX = mScreenWidth - margin;
        }
        setX(newX);

        float newY = mOriginalY + event.getRawY() - mOriginalRawY;

        if (newY < margin) {
            newY = margin;
        }
        if (newY > mScreenHeight - getHeight() - margin) {
            newY = mScreenHeight - getHeight() - margin;
        }

        setY(newY);

        // The zone counts only when both coordinates are above 0, so a zone placed at 0 on either
        // axis is never detected.
        int[] displayLocation = HideIm.getInstance().getLocation();

        if (displayLocation != null && displayLocation.length == 2 && displayLocation[0] > 0 && displayLocation[1] > 0) {

            int displayLeft = displayLocation[0];
            // The zone and this view are both treated as 60dp squares from their top-left corners,
            // and an axis-aligned rectangle overlap test decides whether the view is over the
            // zone.
            int displayRight = displayLocation[0] + CommUtils.dip2px(getContext(), 60);
            int displayTop = displayLocation[1];
            int displayBottom = displayLocation[1] + CommUtils.dip2px(getContext(), 60);

            if (newX < displayRight && newX + CommUtils.dip2px(getContext(), 60) > displayLeft) { //在范围内
                if (newY + CommUtils.dip2px(getContext(), 60) > displayTop && newY < displayBottom) {
                    mHidePosition = true;
                    HideIm.getInstance().setBright(true);
                    // Returning keeps the zone highlighted; any other position falls through and
                    // dims it.
                    return;
                }
            }
        }

        HideIm.getInstance().setBright(false);
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    /**
     * Exits directly unless there are both unsaved changes and recorded data, in which case the
     * user is asked first.
     */
    final void saveDataOperate() {
        boolean hasChange = LineRecordUtils.getInstance().hasChange();
        boolean hasData = LineRecordUtils.getInstance().hasData();

        if (hasChange && hasData) {
            exitDialogShow();
        } else {
            LineRecordUtils.getInstance().exit();
        }
    }

    /**
     * Children are found by resource name; each cast fails if the layout uses a different view
     * type under that name.
     */
    private void init() {
        mDp10With = CommUtils.dip2px(getContext(), 10);
        mStartLin = (LinearLayout) MResourceUtils.getView(this, "part_play_lin");
        mPartLin2 = (LinearLayout) MResourceUtils.getView(this, "part_2_lin");
        mPartLin3 = (LinearLayout) MResourceUtils.getView(this, "part_3_lin");
        mStopLin = (LinearLayout) MResourceUtils.getView(this, "stop_lin");
        mSettingLin = (LinearLayout) MResourceUtils.getView(this, "lin_1");

        mReplayLin = (LinearLayout) MResourceUtils.getView(this, "lin_2");
        mReplayStopLin = (LinearLayout) MResourceUtils.getView(this, "stop_play_lin");
        mPauseLin = (LinearLayout) MResourceUtils.getView(this, "pause_lin");

        mNumLin = (LinearLayout) MResourceUtils.getView(this, "lin_3");
        mNumTxt = (TextView) MResourceUtils.getView(this, "num_txt");

        mRecordTimeTxt = (TextView) MResourceUtils.getView(this, "record_time_txt");
        mPlayTimeTxt = (TextView) MResourceUtils.getView(this, "play_time_txt");
        mWaitTimeTxt = (TextView) MResourceUtils.getView(this, "wait_time_txt");
        mPauseImg = (ImageView) MResourceUtils.getView(this, "img_pause");
        mPauseTxt = (TextView) MResourceUtils.getView(this, "txt_pause");
        mLineView = MResourceUtils.getView(this, "view_line");
        mLineTxtDown = (LinearLayout) MResourceUtils.getView(this, "line_txt_down");

        mPart2_2 = (FrameLayout) MResourceUtils.getView(this, "lin_part_2_2");
    }

    /**
     * One dialog instance is reused with a fresh listener each time, and it is added only when not
     * already added, so repeated drops do not stack dialogs; getContext() must be an Activity for
     * the cast to succeed.
     */
    private void gongJuDialogShow() {
        if (mGoneJuDialog == null) {
            mGoneJuDialog = new GoneJuDialog();
        }

        mGoneJuDialog.setLister(new GoneJuDialog.BtnLister() {
            @Override
            public void sure() {
                mGoneJuDialog.dismiss();
                saveDataOperate();
            }

            @Override
            public void cancle() {

                mGoneJuDialog.dismiss();
            }
        });

        if (!mGoneJuDialog.isAdded()) {
            ((Activity) getContext()).getFragmentManager().beginTransaction().add(mGoneJuDialog, "GoneJuDialog").commitAllowingStateLoss();
        }
    }

    /**
     * cancle exits without saving; sure uploads using the current change title and exits only in
     * the success callback, so if the upload does not succeed the view stays.
     */
    private void exitDialogShow() {
        if (mExitDialog == null) {
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mExitDialog.dismiss();
                LineRecordUtils.getInstance().exit();
            }

            @Override
            public void sure() {
                mExitDialog.dismiss();

                LineRecordUtils.getInstance().saveToService(LineRecordUtils.getInstance().getChangeTitle(), new CommUtils.RequestLister() {
                    @Override
                    public void success() {
                        CommUtils.showToast(SdkManager.getApplicationContext(),"保存成功");
                        LineRecordUtils.getInstance().exit();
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
     * Puts panel 3 back in its idle state: settings and replay shown, stop-replay and pause
     * hidden, which is what the tap bands expect.
     */
    public void stopPlay() {
        mSettingLin.setVisibility(View.VISIBLE);
        mReplayStopLin.setVisibility(View.GONE);
        mReplayLin.setVisibility(VISIBLE);
        mPauseLin.setVisibility(View.GONE);
    }

    /**
     * Whether playback is paused is read from the label text: "继续" means paused, so playback
     * resumes; otherwise it pauses and refreshPauseView switches the label.
     */
    public void pauseClick() {
        if (mPauseTxt.getText().toString().equals("继续")) {
            mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_record_pause"));
            mPauseTxt.setText("暂停");
            LineRecordUtils.getInstance().resumePlay();
        } else {
            LineRecordUtils.getInstance().pausePlay();
            LineRecordUtils.getInstance().setClickSmallPause(false);
            refreshPauseView();
        }
    }

    /**
     * Sets the paused look (play icon and "继续"), which pauseClick then reads back as the paused
     * state.
     */
    public void refreshPauseView() {
        mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));
        mPauseTxt.setText("继续");
    }

    /**
     * Switches panel 3 to playback controls and resets the pause button to its playing look before
     * replay starts.
     */
    public void replayClick() {
        mSettingLin.setVisibility(View.GONE);
        mReplayStopLin.setVisibility(View.VISIBLE);
        mPauseLin.setVisibility(View.VISIBLE);
        mReplayLin.setVisibility(View.GONE);

        mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_record_pause"));
        mPauseTxt.setText("暂停");
        LineRecordUtils.getInstance().replay();
    }

    /**
     * Stops recording; with data the view moves to panel 3 in its idle replay state, and without
     * data it goes back to the start panel with the time reset to zero.
     */
    public void stopClick() {
        LineRecordUtils.getInstance().stopRecord();
        if (LineRecordUtils.getInstance().hasData()) {
            mSettingLin.setVisibility(View.VISIBLE);
            mReplayStopLin.setVisibility(View.GONE);

            mReplayLin.setVisibility(VISIBLE);
            mPauseLin.setVisibility(View.GONE);
            mPauseImg.setImageResource(MResourceUtils.getDrawableId(getContext(), "line_point_play"));
            mPauseTxt.setText("继续");
            show(3);
        } else {
            show(1);
            refreshRecordTime("00:00:00", 1);
        }
    }


    /**
     * Despite its name, this shows panel 2, the recording panel.
     */
    public void showStart() {
        show(2);
    }


    /**
     * Type 1 shows the start panel, 2 the recording panel and 3 the replay panel; any other value
     * changes nothing, and nothing happens if init() has not found the views.
     */
    public void show(int type) {
        if (mStartLin == null) {
            return;
        }
        if (type == 1) {
            mStartLin.setVisibility(VISIBLE);
            mPartLin2.setVisibility(View.GONE);
            mPartLin3.setVisibility(View.GONE);

            return;
        }

        if (type == 2) {
            mStartLin.setVisibility(View.GONE);
            mPartLin2.setVisibility(VISIBLE);
            mPartLin3.setVisibility(View.GONE);
            return;
        }

        if (type == 3) {
            mStartLin.setVisibility(View.GONE);
            mPartLin2.setVisibility(View.GONE);
            mPartLin3.setVisibility(VISIBLE);
        }
    }

    public void refreshFirstDelay(String delaytime) {
        if (mWaitTimeTxt != null) {
            mWaitTimeTxt.setText("等待 " + delaytime);
        }
    }

    /**
     * Type 1 sets both the record time and the total, 2 only the total, 3 the total and resets the
     * wait label; other types are ignored.
     */
    public void refreshRecordTime(String time, int type) {
        if (mRecordTimeTxt != null) {
            if (type == 1) {
                mRecordTimeTxt.setText(time);
                mPlayTimeTxt.setText("总计 " + time);

            } else if (type == 2) {
                mPlayTimeTxt.setText("总计 " + time);

            } else if (type == 3) {
                mPlayTimeTxt.setText("总计 " + time);
                mWaitTimeTxt.setText("等待 00:00:00");
            }
        }
    }

    /**
     * The loop counter is hidden when looping is infinite.
     */
    public void setChangeCircle(boolean isInfinity) {
        mNumLin.setVisibility(isInfinity ? GONE : VISIBLE);
    }

    /**
     * Written as total then num, e.g. total 3 and num 5 show "3/5".
     */
    public void setChangeNum(int num, int total) {
        mNumTxt.setText(total + "/" + num);
    }

    /**
     * Returns the same x values used as tap-band edges in onTouchEvent, or 0 if the view was not
     * found.
     */
    public float getReplayLeft() {
        return mPart2_2 == null ? 0 : mPart2_2.getX();
    }

    public float getReplayRight() {
        return mLineTxtDown == null ? 0 : mLineTxtDown.getX();
    }
}
