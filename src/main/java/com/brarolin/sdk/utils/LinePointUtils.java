/*
 * Runs an in-app tap repeater: a plan of touch points is edited through floating markers and then
 * replayed by injecting down/up touch events. Only the first group of mLinePointBean is used, and
 * mPointFloatIms is kept index-aligned with its touch points, so marker i belongs to point i.
 * mStatus moves between idle, editing, playing and paused, and isCanPlay gates every replay step.
 * Playback alternates threads: playNext and simulationClick inject taps on a pool thread, and the
 * main-thread handler schedules the next step, while mPlayToken discards follow-ups from an
 * earlier start. savePointSetting snapshots the plan into mLinePointBeanCopy, and compareChange
 * measures edits against that snapshot.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.dialog.TransparentDialog;
import com.brarolin.sdk.utils.floatview.HideIm;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.PointFloatIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 连点器工具类
 */
public class LinePointUtils {
    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialization is thread-safe, so all callers share one object.
     */
    private static class SingletonHolder {
        private static final LinePointUtils INSTANCE = new LinePointUtils();
    }

    public static final LinePointUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Field declarations have no initializers, so both beans are still null here and are always
     * created.
     */
    public LinePointUtils() {
        if (mLinePointBean == null) {
            mLinePointBean = new LinePointBean();
        }
        if (mLinePointBeanCopy == null) {
            mLinePointBeanCopy = new LinePointBean();
        }
    }

    /**
     * Live plan: showNewPoint, deletePoint and savePointSetting edit it in place, and startSample
     * replaces it.
     */
    private LinePointBean mLinePointBean;
    /**
     * Snapshot written by savePointSetting and reset by createPoint; compareChange compares the
     * live plan against it.
     */
    private LinePointBean mLinePointBeanCopy;

    /**
     * Markers, one per touch point at the same index; each marker's num is its index.
     */
    ArrayList<PointFloatIm> mPointFloatIms = new ArrayList<>();
    /**
     * Index of the touch point being replayed; the delayed callback in simulationClick advances
     * it.
     */
    int mPlayPosition = 0;
    private TransparentDialog mDialog;
    private ExecutorService mExecutorService;
    // 0: 未进入连点, 1: 编辑中, 2: 播放中, 3: 暂停
    private int mStatus = 0;
    private boolean mSettingPageShowing = false;
    /**
     * Taps already made on the current point; reset to 0 once it reaches that point's touch_num.
     */
    int mPlayNum = 0;
    /**
     * One-based round counter, checked against the run count in playRound.
     */
    private int mPlayRound = 1;
    /**
     * Incremented by each playOperate; scheduled taps capture it and drop their follow-up when it
     * has changed. Volatile because the pool thread reads it.
     */
    private volatile int mPlayToken = 0;

    public Activity mActivity;

    /**
     * Re-attaches the existing markers to the new activity and puts each view back at its stored
     * point coordinates, which needs at least as many points as markers.
     */
    public void attach(Activity activity) {
        mActivity = activity;
        if (mPointFloatIms.size() == 0) {
            return;
        }
        List<PointBean> pointArray = getPointArray();
        for (int i = 0; i < mPointFloatIms.size(); i++) {
            mPointFloatIms.get(i).setNum(i);
            mPointFloatIms.get(i).attach(activity);
            mPointFloatIms.get(i).getView().setX(pointArray.get(i).getX());
            mPointFloatIms.get(i).getView().setY(pointArray.get(i).getY());
        }
    }

    /**
     * Setting mDialog to null makes the next showDialog build a fresh dialog.
     */
    public void checkDismissDialog() {
        if (mStatus != 0) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    public void checkShowDialog() {
        if (mStatus != 0) {
            showDialog();
        }
    }

    /**
     * Detaches markers from the current activity but keeps them in the list, so attach can restore
     * them later.
     */
    public void clear() {
        if (mLinePointBean == null
                || mLinePointBean.getGroups() == null
                || mLinePointBean.getGroups().size() == 0
                || mLinePointBean.getGroups().size() <= 0) {
            return;
        }
        for (int i = 0; i < mPointFloatIms.size(); i++) {
            PointFloatIm pointFloatIm = mPointFloatIms.get(i);
            pointFloatIm.detach(mActivity);
        }
    }

    /**
     * Reports an edit when the run count differs, when the snapshot has no points, or when the
     * first group differs in size or in any point's touch_num, touchDelay, delay, x or y. For
     * example, a run count of -1 against a saved 5 returns true at once. The live plan must
     * already have a group.
     */
    public boolean compareChange() {
        if (mLinePointBean.getRunCount() != mLinePointBeanCopy.getRunCount()) {
            return true;
        }
        ArrayList<LinePointBean.PointInBean> groups = mLinePointBean.getGroups();
        ArrayList<LinePointBean.PointInBean> groups1 = mLinePointBeanCopy.getGroups();
        if (groups1 == null || groups1.size() == 0 || groups1.get(0).getTouchPoints() == null || groups1.get(0).getTouchPoints().size() == 0) {
            return true;
        }
        ArrayList<PointBean> touchPoints = groups.get(0).getTouchPoints();
        ArrayList<PointBean> touchPoints1 = groups1.get(0).getTouchPoints();
        if (touchPoints.size() != touchPoints1.size()) {
            return true;
        }
        for (int i = 0; i < touchPoints.size(); i++) {
            PointBean pointBean = touchPoints.get(i);
            PointBean pointBean1 = touchPoints1.get(i);
            if (pointBean.getTouch_num() != pointBean1.getTouch_num()) {
                return true;
            }
            if (pointBean.getTouchDelay() != pointBean1.getTouchDelay()) {
                return true;
            }
            if (pointBean.getDelay() != pointBean1.getDelay()) {
                return true;
            }
            if (pointBean.getX() != pointBean1.getX() || pointBean.getY() != pointBean1.getY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a fresh plan in editing mode and adds one default point.
     */
    public void createPoint() {
        mStatus = 1;
        mLinePointBean.setType(1);
        mLinePointBean.setName("默认方案");
        // -1 means unlimited rounds; playRound skips its limit check for this value.
        mLinePointBean.setRunCount(-1);
        // With an empty snapshot, compareChange reports a change until savePointSetting runs.
        mLinePointBeanCopy.resetData();

        for (int i = 0; i < mPointFloatIms.size(); i++) {
            mPointFloatIms.get(i).remove();
        }
        mPointFloatIms.clear();
        PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LinePointIm.getInstance().show();
        showNewPoint(true);
        // The hint views are shown only the first time; the flag is then stored.
        if (!SpUtils.getInstance().isFirstLinePoint()) {
            SpUtils.getInstance().setFirstLinePoint(true);
            HideIm.getInstance().show(true);
            LinePointIm.getInstance().showNotice(true);
        }
        showDialog();
    }

    /**
     * Removes the marker and the touch point at the same index to keep both lists aligned. It then
     * renumbers the rest so labels match indexes and restarts replay from the first point.
     */
    public void deletePoint(int position) {
        mPlayPosition = 0;
        mPointFloatIms.get(position).remove();
        mPointFloatIms.remove(position);
        mLinePointBean.getGroups().get(0).getTouchPoints().remove(position);
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                pointFloatIm.setNum(i);
            }
        }
        refreshPoint(true);
    }

    /**
     * Dismisses the dialog but keeps the reference; markers are detached from the given activity.
     */
    public void detach(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mLinePointBean.getGroups() == null
                || mLinePointBean.getGroups().size() == 0) {
            return;
        }
        for (int i = 0; i < mPointFloatIms.size(); i++) {
            PointFloatIm pointFloatIm = mPointFloatIms.get(i);
            pointFloatIm.detach(activity);
        }

    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.dispatchTouchEvent(motionEvent);
        }
    }

    /**
     * Returns to idle. Markers are removed, and the plan's points are cleared only when markers
     * existed, then the floating page views are reset.
     */
    public void exit() {
        checkDismissDialog();
        mSettingPageShowing = false;
        mStatus = 0;
        ArrayList<PointBean> touchPoints = mLinePointBean.getGroups().get(0).getTouchPoints();
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                mPointFloatIms.get(i).remove();
            }
            touchPoints.clear();
        }
        mPointFloatIms.clear();
        PageOperaIm.getInstance().remove();
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LinePointIm.getInstance().hide();
    }

    /**
     * Returns the plan's own list when a group exists, otherwise a new empty list.
     */
    public List<PointBean> getPointArray() {
        if (mLinePointBean.getGroups() == null || mLinePointBean.getGroups().size() == 0) {
            return new ArrayList<PointBean>();
        }
        return mLinePointBean.getGroups().get(0).getTouchPoints();
    }

    public ArrayList<PointFloatIm> getPointFloatIms() {
        return mPointFloatIms;
    }

    public int getRoundTimes() {
        return mLinePointBean.getRunCount();
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Only the playing state counts, so a pause or exit stops the tap chain at its next check.
     */
    public boolean isCanPlay() {
        return mStatus == 2;
    }

    public boolean isInPoint() {
        return mStatus != 0;
    }

    public boolean ismSettingPageShowing() {
        return mSettingPageShowing;
    }

    /**
     * Makes every marker visible again so the user can edit while paused.
     */
    public void pause() {
        mStatus = 3;
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                pointFloatIm.show();
            }
        }
        LinePointIm.getInstance().pauseClick();
    }

    /**
     * Taps the point at mPlayPosition; past the end it wraps to 0 and starts the next round.
     * Example: with 3 points and a run count of 2, position 3 in round 2 makes mPlayRound 3, and
     * playRound pauses.
     */
    public void playNext() {
        if (!isCanPlay()) {
            return;
        }
        ArrayList<PointBean> touchPoints = mLinePointBean.getGroups().get(0).getTouchPoints();
        if (mPlayPosition < touchPoints.size()) {
            PointBean pointBean = touchPoints.get(mPlayPosition);
            simulationClick(pointBean.getX(), pointBean.getY(), pointBean);
        } else {
            mPlayPosition = 0;
            mPlayRound++;
            playRound();
        }
    }

    /**
     * The new token invalidates callbacks still pending from a previous play. Replay starts only
     * when markers exist, and the markers are shown or hidden according to the setting.
     */
    public void playOperate() {
        mStatus = 2;
        mPlayToken++;
        if (mExecutorService == null) {
            // The pool is created once and reused across plays.
            mExecutorService = Executors.newFixedThreadPool(10);
        }
        if (mPointFloatIms.size() > 0) {
            boolean showPoints = LinePointSetting.getInstance().isEnabled();
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                if (showPoints) {
                    pointFloatIm.show();
                } else {
                    pointFloatIm.hide();
                }
            }
            playRound();
        }
    }

    /**
     * Once the round counter passes a limited run count, it resets to 1 and playback pauses
     * instead of tapping.
     */
    public void playRound() {
        int roundTimes = getRoundTimes();
        if (roundTimes != -1) {
            if (mPlayRound > roundTimes) {
                mPlayRound = 1;
                pause();
                return;
            }
        }
        playNext();
    }

    /**
     * After markers are reordered, renumbers them to their new indexes and restarts replay from
     * the first point.
     */
    public void refreshPointSwipe() {
        mPlayPosition = 0;
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                pointFloatIm.setNum(i);
            }
        }
    }

    /**
     * Pauses an active or paused replay and rewinds it to the first point.
     */
    public void refreshShowPoint() {
        if (mStatus == 2
                || mStatus == 3) {
            pause();
            mPlayPosition = 0;
        }
    }

    /**
     * Sends the whole live plan as Gson JSON in the content field, tagged "clicker". If
     * serialization throws, the request is still sent without content.
     */
    public void saveLinePoint(CommUtils.RequestLister lister) {
        LinePointOutBean outBean = new LinePointOutBean();
        outBean.setGameId(GlobalConfig.channelId);
        outBean.setUserId(CommUtils.getUserId());
        outBean.setType("clicker");
        try {
            outBean.setContent(new Gson().toJson(mLinePointBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommUtils.saveLinePoint(outBean, lister);
    }

    /**
     * When isClear is set, replaces the points with list; a null or empty list leaves the plan
     * empty. The live plan is then snapshotted and the page is refreshed.
     */
    public void savePointSetting(List<PointBean> list, boolean isClear) {
        if (isClear) {
            mLinePointBean.getGroups().get(0).getTouchPoints().clear();
            if (list != null && list.size() > 0) {
                mLinePointBean.getGroups().get(0).getTouchPoints().addAll(list);
            }
        }
        mLinePointBeanCopy.setRunCount(mLinePointBean.getRunCount());
        ArrayList<LinePointBean.PointInBean> resultPointIn = null;
        //深拷贝分组数据
        ArrayList<LinePointBean.PointInBean> groups = mLinePointBean.getGroups();
        // Only the first group is copied, field by field, so later edits to live points do not
        // touch the snapshot. Null groups give a null copy, and a null first group gives a list
        // holding null.
        if (groups != null) {
            resultPointIn = new ArrayList<>();
            if (groups.size() > 0) {
                LinePointBean.PointInBean pointInBean = groups.get(0);
                if (pointInBean != null) {
                    LinePointBean.PointInBean resultPointBean = new LinePointBean.PointInBean();
                    ArrayList<PointBean> resultPoints = null;
                    if (pointInBean.getTouchPoints() != null) {
                        resultPoints = new ArrayList<>();
                        if (pointInBean.getTouchPoints().size() > 0) {
                            for (PointBean point : pointInBean.getTouchPoints()) {
                                PointBean resultPoint = new PointBean();
                                resultPoint.setDelay(point.getDelay());
                                resultPoint.setTouchDelay(point.getTouchDelay());
                                resultPoint.setTouch_num(point.getTouch_num());
                                resultPoint.setX(point.getX());
                                resultPoint.setY(point.getY());
                                resultPoints.add(resultPoint);
                            }
                        }
                    }
                    resultPointBean.setTouchPoints(resultPoints);
                    resultPointIn.add(resultPointBean);
                } else {
                    resultPointIn.add(null);
                }
            }
        }
        mLinePointBeanCopy.setGroups(resultPointIn);
        mLinePointBeanCopy.setName(mLinePointBean.getName());
        mLinePointBeanCopy.setType(mLinePointBean.getType());
        //刷新显示
        refreshPoint(false);
    }

    /**
     * Lets callers resume or restart replay at a given point index.
     */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setPlayRound(int playRound) {
        mPlayRound = playRound;
    }

    /**
     * Sets the plan's run count; -1 means unlimited rounds.
     */
    public void setRoundTimes(int times) {
        mLinePointBean.setRunCount(times);
    }

    public void setSettingPageShowing(boolean mSettingPageShowing) {
        this.mSettingPageShowing = mSettingPageShowing;
    }

    /**
     * Redraws every marker, for example after the marker size setting changes.
     */
    public void setSizePosition() {
        if (mLinePointBean == null
                || mLinePointBean.getGroups() == null
                || mLinePointBean.getGroups().size() <= 0) {
            return;
        }
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                pointFloatIm.refreshSize();
            }
        }
    }

    /**
     * Makes sure the first group and its point list exist, then appends one point with a matching
     * marker.
     */
    public void showNewPoint(boolean isRefresh) {
        if (mActivity == null) {
            CommUtils.showToast(SdkManager.getApplicationContext(), "出现错误，请稍后重试");
            return;
        }
        ArrayList<LinePointBean.PointInBean> groups = mLinePointBean.getGroups();
        if (groups == null) {
            groups = new ArrayList<>();
        }
        if (groups.size() == 0) {
            groups.add(new LinePointBean.PointInBean());
        }
        ArrayList<PointBean> touchPoints = groups.get(0).getTouchPoints();
        if (touchPoints == null) {
            touchPoints = new ArrayList<>();
        }
        // The size before the add is the new point's index, so it becomes the marker's number.
        PointFloatIm pointFloatIm = new PointFloatIm(touchPoints.size());

        PointBean pointBean = new PointBean();
        // Half the screen width minus the marker size plus 7dp. Example: width 1080, marker 100px,
        // density 3 gives x = 540 - 100 + 21 = 461 and y = 180.
        pointBean.setX(CommUtils.getScreenWith(GlobalConfig.screenOrientation) / 2 - LinePointSetting.getInstance().getSizeInPx() + CommUtils.dip2px(SdkManager.getApplicationContext(), 7));
        pointBean.setY(CommUtils.dip2px(SdkManager.getApplicationContext(), 60));
        touchPoints.add(pointBean);

        groups.get(0).setTouchPoints(touchPoints);
        mLinePointBean.setGroups(groups);
        mPointFloatIms.add(pointFloatIm);
        //刷新显示
        SdkManager.getInstance().onActivityStopped(mActivity, true);
        SdkManager.getInstance().onActivityStarted(mActivity, true);
        pointFloatIm.showNewPoint(isRefresh);
    }

    /**
     * Performs one tap on a pool thread and then schedules the next step on the main thread. Each
     * call counts one tap; after touch_num taps (at least 1) it moves to the next point. Example:
     * touch_num 3 taps the same point three times before mPlayPosition advances.
     */
    public void simulationClick(float x, float y, PointBean pointBean) {
        // Taps land 25dp right of and below the stored point coordinates.
        float offset = CommUtils.dip2px(SdkManager.getApplicationContext(), 25);
        final float finalX = x + offset;
        final float finalY = y + offset;
        final int playToken = mPlayToken;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // sendPointerSync blocks until the event is handled and cannot run on the main
                // thread, which is why this runs on the pool.
                Instrumentation instrumentation = new Instrumentation();
                instrumentation.sendPointerSync(MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        finalX,
                        finalY,
                        0));
                boolean showPoints = LinePointSetting.getInstance().isEnabled();
                if (showPoints) {
                    // Highlights the marker being tapped; with location setting 0, all markers are
                    // hidden first.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LinePointSetting.getInstance().getLocation() == 0) {
                                allStatusChange(false);
                            }
                            if (mPointFloatIms.size() > mPlayPosition) {
                                mPointFloatIms.get(mPlayPosition).show();
                                mPointFloatIms.get(mPlayPosition).playStatus(1);
                            }
                        }
                    });
                }
                try {
                    // The press lasts touchDelay ms, or 80 ms when that is zero or negative.
                    if (pointBean.getTouchDelay() <= 0) {
                        Thread.sleep(80L);
                    } else {
                        Thread.sleep(pointBean.getTouchDelay());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (showPoints) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPointFloatIms.size() > mPlayPosition) {
                                mPointFloatIms.get(mPlayPosition).playStatus(2);
                            }
                        }
                    });
                }
                instrumentation.sendPointerSync(MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        finalX,
                        finalY,
                        0));
                // Pause before the next step; a negative delay becomes 1000 ms, while 0 is kept.
                long t = pointBean.getDelay();
                if (t < 0) {
                    t = 1000L;
                }
                // Stops the chain when playback has been paused or restarted during the press.
                if (!isCanPlay() || playToken != mPlayToken) {
                    return;
                }
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A newer play has started, so this stale step neither counts nor
                        // advances.
                        if (playToken != mPlayToken) {
                            return;
                        }
                        int num = 1;
                        if (pointBean.getTouch_num() > 0) {
                            num = pointBean.getTouch_num();
                        }
                        mPlayNum++;
                        if (mPlayNum >= num) {
                            mPlayNum = 0;
                            mPlayPosition = mPlayPosition + 1;
                        }
                        // A pause during the delay still counts this tap but taps nothing more.
                        if (!isCanPlay()) {
                            return ;
                        }
                        playNext();
                    }
                }, t);
            }
        });
    }

    /**
     * Loads a given plan for editing after checking it has a first group with points. The live
     * plan becomes that object, with one marker per point. savePointSetting(null, false) snapshots
     * it, so compareChange reports no change until the user edits.
     */
    public void startSample(LinePointBean linePointBean) {
        if (linePointBean == null
                || linePointBean.getGroups() == null
                || linePointBean.getGroups().size() <= 0
                || linePointBean.getGroups().get(0) == null
                || linePointBean.getGroups().get(0).getTouchPoints().size() <= 0
        ) {
            CommUtils.showToast(SdkManager.getApplicationContext(), "获取数据失败，请稍后重试");
            return;
        }
        for (int i = 0; i < mPointFloatIms.size(); i++) {
            mPointFloatIms.get(i).remove();
        }
        mPointFloatIms.clear();
        mStatus = 1;
        mPlayPosition = 0;
        mLinePointBean = linePointBean;
        mPointFloatIms.clear();
        ArrayList<PointBean> touchPoints = mLinePointBean.getGroups().get(0).getTouchPoints();
        for (int i = 0; i < touchPoints.size(); i++) {
            PointFloatIm pointFloatIm = new PointFloatIm(i);
            mPointFloatIms.add(pointFloatIm);
        }
        savePointSetting(null, false);
        List<PointBean> pointArray = getPointArray();
        for (int i = 0; i < pointArray.size(); i++) {
            mPointFloatIms.get(i).getView().setX(pointArray.get(i).getX());
            mPointFloatIms.get(i).getView().setY(pointArray.get(i).getY());
        }
        showDialog();
    }

    /**
     * Re-adds the floating views. When false, it also closes the page view and shows the small
     * view and clicker bar; all markers are shown either way.
     */
    private void refreshPoint(boolean isShowPageOpera) {
        //刷新显示
        SdkManager.getInstance().onActivityStopped(mActivity, true);
        SdkManager.getInstance().onActivityStarted(mActivity, true);
        if (!isShowPageOpera) {
            PageOperaIm.getInstance().hide();
            SmallViewIm.getInstance().show();
            LinePointIm.getInstance().show();
        }
        for (int i = 0; i < mPointFloatIms.size(); i++) {
            PointFloatIm pointFloatIm = mPointFloatIms.get(i);
            pointFloatIm.show();
        }
    }

    /**
     * Shows or hides every marker at once; simulationClick uses it to hide all markers before
     * highlighting one.
     */
    final void allStatusChange(boolean isShow) {
        if (mPointFloatIms.size() > 0) {
            for (int i = 0; i < mPointFloatIms.size(); i++) {
                PointFloatIm pointFloatIm = mPointFloatIms.get(i);
                if (isShow) {
                    pointFloatIm.show();
                } else {
                    pointFloatIm.hide();
                }
            }
        }
    }

    /**
     * Replaces any visible dialog with a new one built from the layout resource named
     * "dialog_transparent"; does nothing without an activity.
     */
    private void showDialog() {
        if (mActivity == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        int dialog_transparent = MResourceUtils.getLayoutId(mActivity, "dialog_transparent");
        mDialog = new TransparentDialog(mActivity, dialog_transparent, 2);
        mDialog.show();
    }
}
