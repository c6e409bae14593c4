/*
 * A TextView that draws a white ring arc behind its text, shrinking as the countdown runs. start
 * posts a tick every DURATION/100 = 30 ms, and each tick lowers mProgress, redraws and reports to
 * the listener with the id passed in setCountdownProgressListener. Ticks stop once progress
 * reaches 0. Detaching from the window cancels any pending tick.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 倒计时圆环:start 后进度从 100 逐一减到 0(共 3 秒),每一步把进度报给监听
 */
public class DownTimeView extends TextView {

    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 100;
    private int mWhat;
    private OnCountdownProgressListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Decremented before reporting, so the first report is 99 and the last is 0.
            mProgress--;
            invalidate();
            if (mListener != null) {
                mListener.onProgress(mWhat, mProgress);
            }
            // No tick is posted once progress reaches 0, which ends the chain.
            if (mProgress > 0) {
                postDelayed(this, DURATION / 100);
            }
        }
    };

    public DownTimeView(Context context) {
        this(context, null);
    }

    public DownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mWhat = what;
        mListener = listener;
    }

    public void start() {
        // Clearing a pending tick first means a restart mid-run leaves exactly one ticking chain.
        removeCallbacks(mTick);
        mProgress = 100;
        postDelayed(mTick, DURATION / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is one twentieth of the width and the rect is inset by a full stroke on each
        // side; width 200 gives stroke 10 and a rect from 10 to 190.
        float stroke = getWidth() / 20f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at -90 degrees (the top) and sweeps 3.6 degrees per point, so progress 50 sweeps
        // 180; drawn before super so the text sits on top.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mPaint);
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
