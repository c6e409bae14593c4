/*
 * Keeps a single LineRecordView floating at the right edge of an Activity's root FrameLayout and
 * routes record-screen calls to it. attach and detach follow the hosting Activity, hold the
 * container only through a weak reference, and rebuild the view whenever it moves to a new
 * container. show and hide set visibility and create the view on demand when an Activity is known.
 * When no Activity is attached, they record the wanted state in mGoneWhileDetached for the next
 * attach to apply. The forwarding methods do nothing while no view exists.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;

import java.lang.ref.WeakReference;

public class LineRecordIm implements ILineRecord {
    /**
     * volatile so the double-checked locking in getInstance() sees a fully built instance.
     */
    private static volatile LineRecordIm mInstance;
    LineRecordView mLineRecordView;
    /**
     * One params object shared by every view this class creates.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private Activity mActivity;
    private int mLayoutId;
    /**
     * Held weakly and cleared by detach(container); get() yields null once the container is
     * collected.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * Visibility wanted while no view exists, where true means gone; attach reads it once when
     * building a view and then resets it to true.
     */
    private boolean mGoneWhileDetached = true;

    /**
     * Does nothing if the container was never set, was detached, or has been collected.
     */
    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }


    final FrameLayout getContainer() {
        if (mContainer == null) {
            return null;
        }
        return mContainer.get();
    }

    public static LineRecordIm getInstance() {
        if (mInstance == null) {
            synchronized (LineRecordIm.class) {
                if (mInstance == null) {
                    mInstance = new LineRecordIm();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resolves the layout by name once, using the application context rather than an Activity.
     */
    public LineRecordIm() {
        mLayoutParams = getParams();
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_float_line_record");
    }

    /**
     * The 15dp right margin is converted to pixels with the application context's density.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //显示在界面的右边，垂直居中
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, CommUtils.dip2px(SdkManager.getApplicationContext(), 15), 0);
        return layoutParams;
    }

    @Override
    public LineRecordIm attach(Activity activity) {
        mActivity = activity;
        return attach(CommUtils.getActivityRoot(activity));
    }

    @Override
    public LineRecordIm attach(FrameLayout container) {
        // Stored even when null, so getContainer() returns null until the next attach.
        mContainer = new WeakReference<>(container);
        if (container == null) {
            return this;
        }

        // The first view built after a detach takes its visibility from mGoneWhileDetached.
        if (mLineRecordView == null) {
            mLineRecordView = new LineRecordView(mActivity, mLayoutId);
            mLineRecordView.setLayoutParams(mLayoutParams);
            mLineRecordView.setVisibility(mGoneWhileDetached ? View.GONE : View.VISIBLE);
            mGoneWhileDetached = true;
        }

        if (mLineRecordView.getParent() == container) {
            return this;
        }

        // True when the current view is GONE; the replacement then starts gone too, and otherwise
        // it keeps the default visible state.
        boolean wasShowing = mLineRecordView.getVisibility() == View.GONE;
        if (mLineRecordView.getParent() != null) {
            ((ViewGroup) mLineRecordView.getParent()).removeView(mLineRecordView);
        }

        // A fresh view is built for the new container even if one was just created above, and the
        // old one is first removed from its previous parent.
        mLineRecordView = new LineRecordView(mActivity, mLayoutId);
        mLineRecordView.setLayoutParams(mLayoutParams);
        if (wasShowing) {
            mLineRecordView.setVisibility(View.GONE);
        }
        container.addView(mLineRecordView);
        return this;
    }


    @Override
    public LineRecordIm detach(Activity activity) {
        // Only the Activity last attached clears mActivity; if the view is then unparented, its
        // gone state is kept in mGoneWhileDetached and the view is dropped.
        detach(CommUtils.getActivityRoot(activity));
        if (mActivity == activity) {
            mActivity = null;
            if (mLineRecordView != null && mLineRecordView.getParent() == null) {
                mGoneWhileDetached = mLineRecordView.getVisibility() == View.GONE;
                mLineRecordView = null;
            }
        }
        return this;
    }


    @Override
    public LineRecordIm detach(FrameLayout container) {
        // Removes the view only if it sits in this container, and forgets the container only if it
        // is the one stored.
        if (mLineRecordView != null && container != null && mLineRecordView.getParent() == container) {
            container.removeView(mLineRecordView);
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    public LineRecordView getView() {
        return mLineRecordView;
    }

    /**
     * If no view exists, a gone view is built and added so later calls have a target; with no
     * Activity, only the gone request is stored.
     */
    @Override
    public void hide() {
        LineRecordUtils.getInstance().hide();
        if (mLineRecordView != null) {
            mLineRecordView.setVisibility(View.GONE);
            return;
        }
        // Re-checks under the lock so two callers do not both build a view.
        synchronized (this) {
            if (mLineRecordView != null) {
                mLineRecordView.setVisibility(View.GONE);
                return;
            }
            if (mActivity == null) {
                mGoneWhileDetached = true;
                return;
            }
            LineRecordView view = new LineRecordView(mActivity, mLayoutId);
            view.setVisibility(View.GONE);
            mLineRecordView = view;
            view.setLayoutParams(mLayoutParams);
            addViewToWindow(view);
        }
    }

    public void refreshFirstDelay(String delay) {
        if (mLineRecordView != null) {
            mLineRecordView.refreshFirstDelay(delay);
        }
    }

    /**
     * 刷新录制时间
     */
    public void refreshRecordTime(String date, int pointNum) {
        if (mLineRecordView != null) {
            mLineRecordView.refreshRecordTime(date, pointNum);
        }
    }

    @Override
    public LineRecordIm remove() {
        // Removal is posted to the main thread and happens after this returns. The view reference
        // is cleared at once, even if the view was not attached, so the next show() builds a new one.
        final LineRecordView view = mLineRecordView;
        mLineRecordView = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(view)) {
                    // Uses whichever container is stored when the task runs, not the one stored at
                    // call time.
                    FrameLayout container = getContainer();
                    if (container != null) {
                        container.removeView(view);
                    }
                }
            }
        });
        return this;
    }

    public void setChangeCircle(boolean circle) {
        if (mLineRecordView != null) {
            mLineRecordView.setChangeCircle(circle);
        }
    }

    public void setChangeNum(int all, int last) {
        if (mLineRecordView != null) {
            mLineRecordView.setChangeNum(all, last);
        }
    }

    /**
     * Before making the view visible, this hides the drop target, shows through LineRecordUtils
     * and sets GlobalConfig.isReady to false. With no Activity, it only records that the next
     * attach should show the view.
     */
    @Override
    public void show() {
        HideIm.getInstance().hide();
        LineRecordUtils.getInstance().show();
        GlobalConfig.isReady = false;
        if (mLineRecordView != null) {
            mLineRecordView.setVisibility(View.VISIBLE);
            return;
        }
        synchronized (this) {
            if (mLineRecordView != null) {
                mLineRecordView.setVisibility(View.VISIBLE);
                return;
            }
            if (mActivity == null) {
                mGoneWhileDetached = false;
                return;
            }
            mLineRecordView = new LineRecordView(mActivity, mLayoutId);
            mLineRecordView.setVisibility(View.VISIBLE);
            mLineRecordView.setLayoutParams(mLayoutParams);
            addViewToWindow(mLineRecordView);
        }
    }

    /**
     * Passes parts through unchanged and does nothing if no view exists.
     */
    public void showPart(int parts) {
        if (mLineRecordView == null) {
            return;
        }
        mLineRecordView.show(parts);
    }

    public void showStart() {
        if (mLineRecordView != null) {
            mLineRecordView.showStart();
        }
    }

    public void stopPlay() {
        if (mLineRecordView != null) {
            mLineRecordView.stopPlay();
        }
    }
}
