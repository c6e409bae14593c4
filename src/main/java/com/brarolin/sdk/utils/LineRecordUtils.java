/*
 * Records the user's touch gestures over an activity together with their timing, draws numbered
 * markers and stroke paths for them on a screen-sized overlay bitmap, and replays them by
 * injecting motion events. While recording, touchWay turns each down/move/up sequence into one
 * group of points in mLineBean, storing for every point the wait before the next event. Replay
 * walks those groups with playNext, which schedules each point through a countdown timer or a
 * main-thread delay and then calls drawImg or drawMove; these inject the event, draw it and call
 * playNext again, so the chain advances one point at a time. All state lives in one shared
 * singleton, and mStatus gates what every entry point may do. The expected order is createRecord,
 * openClick/openRecord, touch events, stopRecord, then replay or saveToService; startSample loads
 * a saved scheme instead of recording one.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.bean.LinePointBean;
import com.brarolin.sdk.bean.LinePointOutBean;
import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.dialog.DownTimeDialog;
import com.brarolin.sdk.dialog.TransparentDialog;
import com.brarolin.sdk.utils.floatview.ILineRecordUtil;
import com.brarolin.sdk.utils.floatview.LineRecordIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single shared recorder; the overlay view, canvas, replay cursor and settings are all held here
 * and reused across activities through attach and detach.
 */
public class LineRecordUtils implements ILineRecordUtil {


    private Activity mActivity;

    private Canvas mCanvas;
    private Paint mPaint;
    private Paint mPathText;
    private Path mPath = new Path();
    private long mStartTime = 0;
    private boolean mRecordSettingShow = false;
    /**
     * The "origin" fields hold the last saved settings and the "change" fields hold the edited
     * ones; hasChange compares the two sets.
     */
    private String mOriginTitle = "";
    private int mOriginNum = 0;
    private boolean mOriginCircle = true;
    private String mChangeTitle = "";
    /**
     * A run count of -1 means loop without limit, matching mChangeCircle being true.
     */
    private int mChangeNum = -1;
    private boolean mChangeCircle = true;
    /**
     * Besides the listed values, -1 means no session (restored by resetData), and 5 is set once
     * recording stops or a saved scheme is loaded, ready for replay.
     */
    int mStatus = -1;//0储存 1记录 2播放 3终止 4暂停回放
    String mAllRecordTime = "";
    /**
     * Counted in seconds by mRunnable; it becomes the recording duration in stopRecord and the
     * elapsed play time during replay.
     */
    int mRecordTime = 0;
    /**
     * One-based pass counter, compared with mChangeNum at the end of each pass through the groups.
     */
    private int mPlayNum = 1;
    /**
     * Replay cursor: index of the current group in mOutList.
     */
    int mOutPosition = 0;
    /**
     * Index of the current point in that group; it starts at -1 because playNext increments it
     * before reading.
     */
    int mInPosition = -1;
    /**
     * Milliseconds from mStartTime to the last recorded event, so each new event's delay is
     * measured from the previous event.
     */
    long mPointTimeFlag = 0;
    private LinePointBean mLineBean;
    /**
     * Groups being replayed or redrawn; after each recorded gesture it is refilled from mLineBean
     * so the redraw can show every gesture so far.
     */
    ArrayList<LinePointBean.PointInBean> mOutList;
    Instrumentation mInstrumentation = null;
    private boolean mClickSmallPause = false;
    /**
     * True while a freshly recorded scheme has not yet been saved; it alone makes hasChange return
     * true.
     */
    boolean mCanSave = false;
    private boolean mIsSample = false;
    private String mSchemeId = "";

    private ImageView mBackImg;//最上层
    /**
     * Screen-sized overlay drawn into by mCanvas and shown by mBackImg after every drawing step.
     */
    private Bitmap mBitmapBack;
    private TransparentDialog mDialog;
    ArrayList<PointBean> points;
    private CountDownTimer mCountDownTimer;
    /**
     * mBitmapImg marks earlier gestures during redraws; mBitmapImg1 marks the point drawn live.
     */
    private Bitmap mBitmapImg;
    private Bitmap mBitmapImg1;
    /**
     * Number printed in the next marker; it advances once per finished gesture.
     */
    private int mDrawTxt = 1;
    private DownTimeDialog mDownTimeDialog;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and class initialization guards it across threads.
     */
    private static class SingletonHolder {
        private static final LineRecordUtils INSTANCE = new LineRecordUtils();
    }

    public static final LineRecordUtils getInstance() {
        return LineRecordUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Group being built by the gesture in progress; it is created on down and appended to
     * mLineBean on up.
     */
    LinePointBean.PointInBean bean;

    /**
     * Only acts while recording. Timing example: with mStartTime 1000 and mPointTimeFlag 0, a down
     * at 1500 stores first-point time 500 and moves the flag to 500; a move at 1530 gives the down
     * point delay 30. Each point's delay is therefore the wait before the following event, and the
     * first point's time is the gap since the previous gesture ended. A move or up before any down
     * would find points null.
     */
    public void touchWay(MotionEvent event) {
        if (mStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    drawImg(x, y, true, false, false);
                    points = new ArrayList<>();
                    bean = new LinePointBean.PointInBean();
                    long currentTime1 = System.currentTimeMillis();
                    long delay = currentTime1 - mStartTime - mPointTimeFlag;
                    bean.setFirstPointTime(delay);
                    mPointTimeFlag = currentTime1 - mStartTime;

                    PointBean pointBean = new PointBean();
                    pointBean.setX(x);
                    pointBean.setY(y);
                    points.add(pointBean);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x1 = event.getX();
                    float y1 = event.getY();
                    drawMove(x1, y1, false);
                    long currentTime = System.currentTimeMillis();
                    long delay1 = currentTime - mStartTime - mPointTimeFlag;
                    points.get(points.size() - 1).setDelay(delay1);
                    mPointTimeFlag = currentTime - mStartTime;

                    PointBean pointBean1 = new PointBean();
                    pointBean1.setX(x1);
                    pointBean1.setY(y1);
                    points.add(pointBean1);
                    break;
                case MotionEvent.ACTION_UP:
                    float x2 = event.getX();
                    float y2 = event.getY();
                    drawImg(x2, y2, false, false, false);
                    long currentTime2 = System.currentTimeMillis();
                    long delay2 = currentTime2 - mStartTime - mPointTimeFlag;
                    points.get(points.size() - 1).setDelay(delay2);
                    mPointTimeFlag = currentTime2 - mStartTime;

                    PointBean pointBean2 = new PointBean();
                    pointBean2.setX(x2);
                    pointBean2.setY(y2);
                    points.add(pointBean2);
                    bean.setTouchPoints(points);
                    // On up the whole gesture is committed, the replay list is rebuilt and the
                    // cursor is set to the last group so reDrawOther shows every gesture recorded
                    // so far.
                    mLineBean.getGroups().add(bean);
                    if (mOutList == null) {
                        mOutList = new ArrayList<>();
                    }
                    mOutList.clear();
                    mOutList.addAll(mLineBean.getGroups());
                    mOutPosition = mLineBean.getGroups().size() - 1;
                    reDrawOther();
                    break;
            }
        }
    }

    /**
     * Counts down a group's first-point wait while showing the time left; when it runs out it
     * injects the down event through drawImg, which continues the chain via playNext.
     */
    private void downTime(final long time, final long interval, final PointBean bean) {
        mCountDownTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If replay was paused during the wait, the countdown is dropped and the down is
                // delivered at once; playNext then returns because mStatus is not 2, and
                // resumePlay continues from the next point.
                if (mStatus == 4) {
                    LineRecordIm.getInstance().refreshFirstDelay("00:00:000");
                    LineRecordUtils.getInstance().drawImg(bean.getX(), bean.getY(), true, true, false);
                    cancel();
                } else {
                    LineRecordIm.getInstance().refreshFirstDelay(CommUtils.getTimeMs(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (mStatus != 4) {
                    LineRecordIm.getInstance().refreshFirstDelay("00:00:000");
                    LineRecordUtils.getInstance().drawImg(bean.getX(), bean.getY(), true, true, false);
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Drives the once-per-second mRunnable; a new Handler is bound to the looper of the thread
     * that creates it in openRecord, replay or startSample.
     */
    public Handler mHandler;

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    /**
     * Held weakly so a finished activity's root view is not kept alive by the singleton.
     */
    private WeakReference<FrameLayout> mContainer;

    @Override
    public LineRecordUtils attach(Activity activity) {
        mActivity = activity;

        if (mStatus == 1) {
            showDialog();
        }
        attach(CommUtils.getActivityRoot(mActivity));

        return this;
    }


    @Override
    public LineRecordUtils attach(FrameLayout container) {
        mContainer = new WeakReference<FrameLayout>(container);

        if (container == null) {
            return this;
        }

        if (mBackImg == null) {
            mBackImg = new ImageView(mActivity);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //创建布局参数
            mBackImg.setVisibility(View.GONE);
            mBackImg.setLayoutParams(params2);
        }

        if (mBackImg.getParent() == container) {
            return this;
        }

        boolean bind = mBackImg.getVisibility() == View.GONE;
        if (mBackImg.getParent() != null) {
            ((ViewGroup) mBackImg.getParent()).removeView(mBackImg);
        }

        mBackImg = new ImageView(mActivity);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //创建布局参数
        mBackImg.setLayoutParams(params2);
        if (bind) {
            mBackImg.setClickable(false);
            mBackImg.setEnabled(false);
            mBackImg.setVisibility(View.GONE);
        }
        container.addView(mBackImg);

        return this;
    }

    @Override
    public LineRecordUtils detach(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public LineRecordUtils detach(FrameLayout container) {
        if (mBackImg != null && container != null) {
            if (ViewCompat.isAttachedToWindow(mBackImg)) {
                container.removeView(mBackImg);
            }
        }

        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    /**
     * True for any active session, including replay and pause, not only recording.
     */
    public boolean isInRecord() {
        return mStatus != -1;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.dispatchTouchEvent(event);
        }
    }


    /**
     * Markers are drawn with their top-left corner this far up and left of the touch point; it is
     * read when the singleton is created, so the SDK application context must be available by
     * then.
     */
    private int mImgOffset = CommUtils.dip2px(SdkManager.getApplicationContext(), 18);

    /**
     * 在触点处画出带序号的标记，需要时同时发送触摸事件
     *
     * @param x x
     * @param y y
     */
    public void drawImg(final float x, final float y, final boolean isFirst, final boolean isSend, final boolean isLastOne) {
        // Events are injected on a lazily created single-thread executor, so they reach the app in
        // submission order and sendPointerSync runs off the main thread, where Instrumentation
        // refuses to run it. Drawing happens when the point setting is enabled or while recording.
        // When isSend is set during replay, playNext follows; for the last point of the last group
        // it first waits that point's stored delay, which is the time from the final up to the end
        // of recording.
        if (mStatus == 3) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        if (isSend) {
            if (mInstrumentation == null) {
                mInstrumentation = new Instrumentation();
            }
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    mInstrumentation.sendPointerSync(MotionEvent.obtain(
                            isFirst ? SystemClock.uptimeMillis() : SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            isFirst ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                            x,
                            y,
                            0));
                }
            });
        }


        if (LinePointSetting.getInstance().isEnabled() || mStatus == 1) {
            if (isFirst) {
                // Location setting 0 wipes earlier drawings at every new gesture, so only the
                // current one stays visible.
                if (LinePointSetting.getInstance().getLocation() == 0) {
                    clearDraw(false);
                }
                mPath.moveTo(x, y);
            } else {
                mPath = new Path();
            }
            int width = mBitmapImg1.getWidth();
            int height = mBitmapImg1.getHeight();

            mPaint.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
            mCanvas.drawBitmap(mBitmapImg1, x - mImgOffset, y - mImgOffset, mPaint);
            if (mPathText == null) {
                initPaintTxt();
            }
            Paint.FontMetrics fontMetrics = mPathText.getFontMetrics();
            // Subtracting half of fontMetrics.top plus bottom moves the baseline so the digit is
            // vertically centred inside the marker, which is centred horizontally by the CENTER
            // text alignment.
            mCanvas.drawText("" + mDrawTxt, x - mImgOffset + width / 2, y - mImgOffset + height / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2, mPathText);

            if (isFirst) {
                mPath = new Path();
                mPath.moveTo(x, y);
            } else {
                mDrawTxt++;
            }

            mBackImg.setImageBitmap(mBitmapBack);
            // After an injected up, every gesture up to the current group is redrawn so earlier
            // markers return in their history style.
            if (!isFirst && isSend) {
                reDrawOther();
            }
        }


        if (isSend && (mStatus == 1 || mStatus == 2)) {
            if (isLastOne) {
                final long delay = mOutList.get(mOutPosition).getTouchPoints().get(mInPosition).getDelay();
                if (delay > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playNext();
                        }
                    }, delay);
                } else {
                    playNext();
                }
                return;
            }
            playNext();
        }
    }


    /**
     * Relies on drawImg having created the executor and Instrumentation; replay always injects a
     * gesture's down before its moves, so that holds there.
     */
    public void drawMove(final float x, final float y, final boolean isSend) {

        if (mStatus == 3) {
            return;
        }

        if (isSend) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    mInstrumentation.sendPointerSync(MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_MOVE,
                            x,
                            y,
                            0));
                }
            });
        }
        if (LinePointSetting.getInstance().isEnabled() || mStatus == 1) {

            // The path continues from the down point set with moveTo in drawImg, so a move outside
            // a gesture draws from wherever the path last stood.
            mPath.lineTo(x, y);

            mCanvas.drawPath(mPath, mPaint);

            mBackImg.setImageBitmap(mBitmapBack);
        }
        if (isSend && (mStatus == 1 || mStatus == 2)) {
            playNext();
        }
    }

    /**
     * Clears the overlay and redraws groups 0 through mOutPosition from scratch, resetting the
     * marker number so markers come out as 1, 2, 3 in order.
     */
    private void reDrawOther() {
        if (LinePointSetting.getInstance().isEnabled() || mStatus == 1) {
            if (mCanvas != null) {
                mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            if (mBackImg != null && mBitmapBack != null) {
                mBackImg.setImageBitmap(mBitmapBack);
            }
            mPath = new Path();
            mOutFlag = 0;
            mInFlag = 0;
            mDrawTxt = 1;
            playNextFlag();
        }
    }

    /**
     * Separate cursor for redraws, so redrawing never moves the replay cursor
     * mOutPosition/mInPosition.
     */
    private int mOutFlag = 0;
    private int mInFlag = 0;

    /**
     * Visits one point per call and recurses until it passes mOutPosition; the first and last
     * points of a group get white markers, middle points extend a faint path. With an empty
     * mOutList and mOutPosition of -1 it returns at once.
     */
    private void playNextFlag() {
        if (mOutFlag > mOutPosition) {
            return;
        }
        ArrayList<PointBean> inList = mOutList.get(mOutFlag).getTouchPoints();

        // Past the end of a group: advance to the next group and start at its first point.
        if (mInFlag >= inList.size()) {
            mOutFlag++;
            mInFlag = 0;
        } else {
            PointBean bean = inList.get(mInFlag);

            if (mInFlag == 0 || mInFlag == (inList.size() - 1)) {
                if (mInFlag == 0) {
                    if (LinePointSetting.getInstance().getLocation() == 0) {
                        clearDraw(false);
                    }
                    mPath.moveTo(bean.getX(), bean.getY());
                } else {
                    mPath = new Path();
                }
                int width = mBitmapImg.getWidth();
                int height = mBitmapImg.getHeight();
                mPaint.setColor(Color.WHITE);
                mCanvas.drawBitmap(mBitmapImg, bean.getX() - mImgOffset, bean.getY() - mImgOffset, mPaint);
                if (mPathText == null) {
                    initPaintTxt();
                }
                Paint.FontMetrics fontMetrics = mPathText.getFontMetrics();
                mCanvas.drawText("" + mDrawTxt, bean.getX() - mImgOffset + width / 2, bean.getY() - mImgOffset + height / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2, mPathText);
                mBackImg.setImageBitmap(mBitmapBack);
                if (mInFlag == (inList.size() - 1)) {
                    mDrawTxt++;
                } else {
                    // At a group's first point the path restarts there, so the following middle
                    // points draw a line from it.
                    mPath = new Path();
                    mPath.moveTo(bean.getX(), bean.getY());
                }
            } else if (LinePointSetting.getInstance().isEnabled() || mStatus == 1) {
                mPath.lineTo(bean.getX(), bean.getY());
                mPaint.setColor(Color.WHITE);
                // Alpha 20 keeps history lines faint next to the live stroke.
                mPaint.setAlpha(20);
                mCanvas.drawPath(mPath, mPaint);
            }
            mInFlag++;
        }


        playNextFlag();
    }


    /**
     * Round joins and caps with a 15dp stroke draw the finger trail; LIGHTEN blending keeps
     * overlapping strokes from darkening.
     */
    private void initPaint() {
        // paint  设置模式
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(MResourceUtils.getColor(SdkManager.getApplicationContext(), "color_theme"));
        mPaint.setStrokeWidth(CommUtils.dip2px(SdkManager.getApplicationContext(), 15));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setFilterBitmap(true); //让位图边缘更加平滑
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        mPaint.setDither(true);
    }


    private void initPaintTxt() {
        // 创建Paint对象
        mPathText = new Paint();
        mPathText.setTextSize(CommUtils.sp2px(SdkManager.getApplicationContext(), 12));
        mPathText.setColor(Color.WHITE);
        mPathText.setTextAlign(Paint.Align.CENTER);
        mPathText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Any dialog still showing is dismissed first so only one instance stays on screen.
     */
    private void showDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        int resourceId = MResourceUtils.getLayoutId(mActivity, "dialog_transparent");
        mDialog = new TransparentDialog(mActivity, resourceId, 1);
        mDialog.show();
    }

    public boolean isOriginCircle() {
        return mOriginCircle;
    }

    public void setOriginCircle(boolean originCircle) {
        mOriginCircle = originCircle;
    }

    public int getOriginNum() {
        return mOriginNum;
    }

    public void setOriginNum(int originNum) {
        this.mOriginNum = originNum;
    }

    public String getOriginTitle() {
        return mOriginTitle;
    }

    public void setOriginTitle(String originTitle) {
        mOriginTitle = originTitle;
    }

    public boolean isRecordSettingShow() {
        return mRecordSettingShow;
    }

    public void setRecordSettingShow(boolean recordSettingShow) {
        this.mRecordSettingShow = recordSettingShow;
    }

    public void setChangeTitle(String changetitle) {
        mChangeTitle = changetitle;
        // Edits are written straight into the scheme so a later save or replay uses them.
        mLineBean.setName(changetitle);
    }

    public void setChangeNum(int num) {
        mChangeNum = num;
        mLineBean.setRunCount(mChangeNum);
        // The second argument is the pass shown; editing the count restarts the display at pass 1.
        LineRecordIm.getInstance().setChangeNum(num, 1);
    }

    public void setChangeCircle(boolean changeCircle) {
        mChangeCircle = changeCircle;
        // Choosing loop mode forces the run count to -1, which playNext treats as no limit.
        if (mChangeCircle) {
            mChangeNum = -1;
            mLineBean.setRunCount(-1);
        }
        LineRecordIm.getInstance().setChangeCircle(changeCircle);
    }

    /**
     * Wipes the overlay and, on exit, also drops the overlay and history-marker bitmaps, so
     * initTheData must run again before the next drawing.
     */
    public void clearDraw(boolean isExit) {

        if (mPath != null) {
            mPath.reset();
        }

        if (mCanvas != null) {
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (mBackImg != null && mBitmapBack != null) {
            mBackImg.setImageBitmap(mBitmapBack);
        }

        if (isExit) {
            mBitmapBack = null;
            mBitmapImg = null;
        }
    }

    /**
     * Tears down the whole session: dialogs, the timer, the floating panels and the drawing, then
     * resetData returns mStatus to -1.
     */
    public void exit() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        LineRecordIm.getInstance().refreshRecordTime("00:00:00", 1);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mOriginNum = -1;
        mOriginTitle = "";
        mRecordSettingShow = false;

        PageOperaIm.getInstance().remove();
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().hide();
        clearDraw(true);
        resetData();
    }

    @Override
    public void show() {
        if (mBackImg != null && mBackImg.getVisibility() == View.GONE) {
            mBackImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mBackImg != null && mBackImg.getVisibility() == View.VISIBLE) {
            mBackImg.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one second per tick while recording or playing; any other state ends the loop by not
     * posting again, and pausePlay and stopPlay also remove it.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStatus == 1) {
                mRecordTime++;
                mAllRecordTime = CommUtils.getTime(mRecordTime);
                LineRecordIm.getInstance().refreshRecordTime(mAllRecordTime, mStatus);
            } else if (mStatus == 2) {
                mRecordTime++;
                String playTime = CommUtils.getTime(mRecordTime);
                LineRecordIm.getInstance().refreshRecordTime(playTime, mStatus);
            } else {
                return;
            }
            mHandler.postDelayed(mRunnable, 1000);
        }
    };
    private ExecutorService mExecutorService;

    /**
     * mOriginNum ends at 0 here even when exit set it to -1 just before.
     */
    private void resetData() {
        mStartTime = 0;
        mRecordSettingShow = false;
        mOriginTitle = "";
        mOriginNum = 0;
        mOriginCircle = true;
        mChangeTitle = "";
        mChangeNum = -1;
        mChangeCircle = true;
        mStatus = -1;
        mAllRecordTime = "";
        mPlayNum = 1;
        mRecordTime = 0;
        mOutPosition = 0;
        mInPosition = -1;
        mPointTimeFlag = 0;
        mClickSmallPause = false;
    }

    /**
     * Ends replay if it is running or paused; otherwise nothing happens.
     */
    public void refreshShowPoint() {
        if (mStatus == 2 || mStatus == 4) {
            stopPlay();
        }
    }

    /**
     * Status 3 makes drawImg and drawMove ignore pending delayed points. The cursor is moved to
     * the last group so reDrawOther redraws every group; with an empty list it becomes -1 and
     * nothing is drawn.
     */
    public void stopPlay() {
        mDrawTxt = 1;
        mStatus = 3;
        mOutPosition = mOutList.size() - 1;
        mHandler.removeCallbacksAndMessages(null);
        LineRecordIm.getInstance().refreshRecordTime(mAllRecordTime, mStatus);
        LineRecordIm.getInstance().stopPlay();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        clearDraw(false);
        reDrawOther();
    }

    /**
     * Callbacks already posted on MainHandler still run, but playNext returns while mStatus is 4,
     * so the chain stalls until resumePlay.
     */
    public void pausePlay() {
        mStatus = 4;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requires mHandler to exist, as replay creates it.
     */
    public void resumePlay() {
        mClickSmallPause = false;
        mStatus = 2;
        playNext();
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * Prepares a fresh, unsaved scheme; recording itself starts later in openRecord once the
     * countdown dialog completes.
     */
    public void createRecord() {
        initTheData();
        mIsSample = false;
        mCanSave = true;
        mStatus = 0;
        initData();
        PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().show();
        LineRecordIm.getInstance().showPart(1);
    }

    private void initData() {
        mLineBean = new LinePointBean();
        // Type 2 marks the scheme as a recorded touch path, matching the "recording" type sent on
        // save.
        mLineBean.setType(2);
        mLineBean.setGroups(new ArrayList<LinePointBean.PointInBean>());
    }

    /**
     * Needs mBitmapBack from initTheData, so createRecord or startSample must run first;
     * mStartTime is taken last so event timing starts when recording really begins.
     */
    public void openRecord() {
        mDrawTxt = 1;
        resetData();
        mHandler = new Handler();
        mStatus = 1;
        mRecordSettingShow = false;
        mCanvas = new Canvas(mBitmapBack);

        initPaint();

        showDialog();

        mStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mRunnable, 1000);
        LineRecordIm.getInstance().showStart();
    }

    /**
     * Markers are scaled to 18 percent of the source image, and the overlay matches the screen
     * size in ARGB_8888 so it can hold transparency.
     */
    private void initTheData() {
        Resources r = SdkManager.getApplicationContext().getResources();
        int res_id = MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "touch_point_bg");
        int res_id1 = MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "touch_point_bg_1");
        mBitmapImg = BitmapFactory.decodeResource(r, res_id);
        mBitmapImg = CommUtils.scaleBitmap(mBitmapImg, 0.18f);
        mBitmapImg1 = BitmapFactory.decodeResource(r, res_id1);
        mBitmapImg1 = CommUtils.scaleBitmap(mBitmapImg1, 0.18f);
        mBitmapBack = Bitmap.createBitmap(CommUtils.getSystemScreenWith(SdkManager.getApplicationContext()), CommUtils.getSystemScreenHeight(SdkManager.getApplicationContext()), Bitmap.Config.ARGB_8888);
    }

    public boolean hasData() {
        return mLineBean.getGroups().size() != 0;
    }

    /**
     * Example: with a saved count of 3, loop mode off and the count edited to 5, the last clause
     * is true; in loop mode the count is not compared.
     */
    public boolean hasChange() {
        boolean hasChange = false;
        hasChange = mCanSave || !mOriginTitle.equals(mChangeTitle) || mOriginCircle != mChangeCircle || (!mOriginCircle && mOriginNum != mChangeNum);
        return hasChange;
    }

    public LinePointBean getData() {
        return mLineBean;
    }

    /**
     * Starts from pass 1 with the cursor before the first point of group 0; the elapsed-time
     * display restarts at zero.
     */
    public void replay() {
        mDrawTxt = 1;
        mPlayNum = 1;
        mCanvas = new Canvas(mBitmapBack);
        mStatus = 2;
        mRecordTime = 0;
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 1000);
        clearDraw(false);
        mOutList = mLineBean.getGroups();
        mOutPosition = 0;
        mInPosition = -1;
        LineRecordIm.getInstance().refreshRecordTime("00:00:00", mStatus);
        playNext();
    }

    /**
     * Advances the cursor one point and schedules it; only runs in status 2. At the end of all
     * groups it either loops, stops or halts: with mChangeNum 3 the pass counter goes 1 to 2 to 3,
     * and the third end calls stopPlay. A count of 0 shows a prompt and leaves replay waiting, and
     * -1 loops without limit.
     */
    public void playNext() {
        if (mStatus != 2) {
            return;
        }
        if (mOutPosition >= mOutList.size()) {
            if (mChangeNum >= 0) {
                if (mChangeNum == 0) {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "请输入方案循环次数");
                    return;
                }
                if (mPlayNum >= mChangeNum) {
                    mOutPosition = 0;
                    mPlayNum = 1;
                    stopPlay();
                    return;
                } else {
                    mPlayNum++;
                    LineRecordIm.getInstance().setChangeNum(mChangeNum, mPlayNum);
                }
            }
            mDrawTxt = 1;
            mInPosition = -1;
            mOutPosition = 0;
            clearDraw(false);
        }
        LinePointBean.PointInBean outBean = mOutList.get(mOutPosition);
        final ArrayList<PointBean> touchPoints = outBean.getTouchPoints();
        mInPosition++;
        // Past the last point of a group: step to the next group and recurse, which may reach the
        // end-of-pass handling above.
        if (mInPosition >= touchPoints.size()) {
            mOutPosition++;
            mInPosition = -1;
            playNext();
        } else {
            final PointBean bean = touchPoints.get(mInPosition);
            if (mInPosition == 0) {//首个点
                final long delay = outBean.getFirstPointTime();
                final String firstTime = CommUtils.getTimeMs(delay);
                LineRecordIm.getInstance().refreshFirstDelay(firstTime);
                // The first point waits its group's first-point time on a 1 ms countdown so the
                // remaining wait can be shown.
                downTime(delay, 1, bean);
            } else {
                // The wait before a later point is the delay stored on the point before it.
                long delay = touchPoints.get(mInPosition - 1).getDelay();
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The last point of a group is the up event; every other later point is a
                        // move.
                        if (mInPosition == touchPoints.size() - 1) {
                            drawImg(bean.getX(), bean.getY(), false, true, mOutPosition == mOutList.size() - 1);
                        } else {
                            drawMove(bean.getX(), bean.getY(), true);
                        }
                    }
                }, delay);
            }
        }
    }

    public void setClickSmallPause(boolean clickSmallPause) {
        mClickSmallPause = clickSmallPause;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isChangeCircle() {
        return mChangeCircle;
    }

    public int getChangeNum() {
        return mChangeNum;
    }

    public String getChangeTitle() {
        return mChangeTitle;
    }

    public void checkDismissDialog() {
        if (mStatus != -1 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void checkShowDialog() {
        if (mStatus != -1) {
            showDialog();
        }
    }

    public void saveData() {
        mOriginNum = mChangeNum;
        mOriginCircle = mChangeCircle;
        mOriginTitle = mChangeTitle;
    }

    /**
     * Status 5 stops touchWay from recording. The final point's delay becomes the time from the
     * last event to this call, which replay waits after the last gesture before looping. The
     * duration is in seconds from mRunnable.
     */
    public void stopRecord() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        mStatus = 5;
        if (mLineBean != null) {
            mLineBean.setDuration(mRecordTime);
        }
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - mStartTime - mPointTimeFlag;

        if (hasData()) {
            LinePointBean.PointInBean pointInBean = mLineBean.getGroups().get(mLineBean.getGroups().size() - 1);
            LinePointBean.PointInBean pointInBean1 = mLineBean.getGroups().get(mLineBean.getGroups().size() - 1);
            PointBean pointBean = pointInBean1.getTouchPoints().get(pointInBean.getTouchPoints().size() - 1);
            pointBean.setDelay(delay);
        }

        mHandler.removeCallbacksAndMessages(null);

        //移除触摸监听
        CommUtils.getActivityRoot(mActivity).setOnTouchListener(null);
    }

    /**
     * Loads a saved scheme for replay; a run count of -1 means loop mode. Marking it as saved
     * right away makes hasChange false until something is edited.
     */
    public void startSample(String schemeId, LinePointBean lineBean) {
        initTheData();
        mStatus = 5;
        mSchemeId = schemeId;
        mIsSample = true;

        if (mHandler == null) {
            mHandler = new Handler();
        }

        mLineBean = lineBean;
        mChangeTitle = lineBean.getName();
        if (lineBean.getRunCount() == -1) {
            mChangeCircle = true;
            mChangeNum = -1;
        } else {
            mChangeCircle = false;
            mChangeNum = lineBean.getRunCount();
        }

        refreshDataSaveSuccess();
        PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        PageOperaIm.getInstance().hide();
        SmallViewIm.getInstance().show();
        LineRecordIm.getInstance().show();
        LineRecordIm.getInstance().showPart(3);
        // The stored duration is in seconds, the same unit mRecordTime uses.
        mAllRecordTime = CommUtils.getTime((int) lineBean.getDuration());
        initPaint();
    }


    public void openClick() {
        showDownTimeDialog();
    }

    /**
     * Created once and reused; it is shown only when not already added, and its step callback
     * starts recording.
     */
    private void showDownTimeDialog() {
        if (mDownTimeDialog == null) {
            mDownTimeDialog = new DownTimeDialog();
            mDownTimeDialog.setClickLister(new DownTimeDialog.BtnClick() {
                @Override
                public void clickCancel() {
                }

                @Override
                public void clickStep() {
                    openRecord();
                }
            });
        }

        if (!mDownTimeDialog.isAdded()) {
            mDownTimeDialog.show(mActivity.getFragmentManager(), "DownTimeDialog");
        }
    }

    public boolean isClickSmallPause() {
        return mClickSmallPause;
    }

    /**
     * Sends the scheme as JSON, adding the scheme id only when it was loaded through startSample.
     * A serialization failure is printed and the request is still sent without content. Local
     * saved state changes only when the request succeeds.
     */
    public void saveToService(String name, final CommUtils.RequestLister lister) {
        LinePointOutBean outBean = new LinePointOutBean();
        outBean.setGameId(GlobalConfig.channelId);
        outBean.setUserId(CommUtils.getUserId());
        outBean.setName(name);
        outBean.setType("recording");
        if (mIsSample) {
            outBean.setSchemeId(mSchemeId);
        }
        try {
            outBean.setContent(new Gson().toJson(mLineBean));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommUtils.saveLinePoint(outBean, new CommUtils.RequestLister() {
            @Override
            public void success() {
                refreshDataSaveSuccess();
                if (lister != null) {
                    lister.success();
                }
            }
        });
    }

    /**
     * Makes the edited settings the saved baseline and clears the unsaved-recording flag, so
     * hasChange returns false until the next edit.
     */
    final void refreshDataSaveSuccess() {
        mCanSave = false;
        mOriginTitle = mChangeTitle;
        mOriginCircle = mChangeCircle;
        mOriginNum = mChangeNum;
    }

}
