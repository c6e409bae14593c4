/*
 * Shows one shared overlay view, a MyOutFloatView, inside an activity's content FrameLayout, and
 * hides the app's other floating views while it is up. attach binds the overlay to the container
 * through a weak reference. showView and backOperate hide the small view and any visible
 * line-point or line-record view, and set mLinePointShow or mLineRecordShow for each one they hid.
 * hide and the main-thread task posted by remove read those flags to show the same views again and
 * then clear them. mShowCount is bumped by each showView, so a remove that was queued earlier does
 * nothing once a newer showView has run.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;
import com.brarolin.sdk.weight.MyOutFloatView;

import java.lang.ref.WeakReference;

public class PageOperaIm implements IFloatingView {
    private Activity mActivity;

    MyOutFloatView mMyOutFloatView;
    boolean mLinePointShow = false;
    boolean mLineRecordShow = false;
    /**
     * Volatile because remove reads it on the calling thread and again inside the main-thread
     * task, while showView writes it under the instance lock.
     */
    private volatile int mShowCount = 0;

    private static volatile PageOperaIm mInstance;

    /**
     * Double-checked lazy creation. The volatile field makes sure other threads never see a
     * half-built instance.
     */
    public static PageOperaIm getInstance() {
        if (mInstance == null) {
            synchronized (PageOperaIm.class) {
                if (mInstance == null) {
                    mInstance = new PageOperaIm();
                }
            }
        }
        return mInstance;
    }

    private PageOperaIm() {
    }

    private WeakReference<FrameLayout> mContainer;

    /**
     * Drops the view silently when no container is bound or the bound FrameLayout has been
     * collected, so the caller's view may exist but never be shown.
     */
    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    /**
     * 获取 activity 的根 view
     */
    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) return null;
        try {
            // Any failure, including the content view not being a FrameLayout, yields null.
            // attach(Activity) then binds an empty reference.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public PageOperaIm attach(Activity activity) {
        // Must be set before the container overload runs, because that overload builds the overlay
        // with mActivity.
        mActivity = activity;
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public PageOperaIm detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    public PageOperaIm attach(FrameLayout container) {
        if (container == null) {
            // A null container still replaces the old reference, so getContainer returns null
            // afterwards and addViewToWindow stops adding views.
            mContainer = new WeakReference<>(container);
            return this;
        }
        mContainer = new WeakReference<>(container);
        if (mMyOutFloatView == null) {
            mMyOutFloatView = new MyOutFloatView(mActivity);
            mMyOutFloatView.setVisibility(View.GONE);
        }
        // Already in this container, so the existing instance and its data are kept.
        if (mMyOutFloatView.getParent() == container) {
            return this;
        }
        // On the first attach the view built above has no parent, so it is recorded as gone. It is
        // then replaced below by a second gone instance, and that second one is added.
        boolean isSmallViewGone = false;
        if (mMyOutFloatView.getVisibility() == View.GONE) {
            isSmallViewGone = true;
        }
        if (mMyOutFloatView.getParent() != null) {
            ((ViewGroup) mMyOutFloatView.getParent()).removeView(mMyOutFloatView);
        }
        // The new instance gets only the activity, so content passed to the old one through
        // setData is not carried into the new container. Only its gone state is copied over.
        mMyOutFloatView = new MyOutFloatView(mActivity);
        if (isSmallViewGone) {
            mMyOutFloatView.setVisibility(View.GONE);
        }
        container.addView(mMyOutFloatView);

        return this;
    }

    public PageOperaIm detach(FrameLayout container) {
        // The overlay is removed only when it belongs to this container, so detaching a different
        // activity leaves it in place.
        if (mMyOutFloatView != null && container != null && mMyOutFloatView.getParent() == container) {
            container.removeView(mMyOutFloatView);
        }
        // The binding is cleared only when it points at this container; it is also cleared when
        // the weak reference is already empty and container is null.
        if (this.getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    /**
     * Returns null both when nothing is bound and when the weakly held FrameLayout has been
     * garbage-collected.
     */
    final FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    @Override
    public PageOperaIm remove() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Snapshot of the show counter. Example: remove captures 3, then showView raises it to 4
        // before the task runs, so the task returns and the overlay stays.
        final int showCount = mShowCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A showView after this remove was requested keeps the overlay.
                if (showCount != mShowCount) {
                    return;
                }
                // Shows the line-point view again only when showView or show hid it and it is
                // still gone.
                if (mLinePointShow) {
                    mLinePointShow = false;
                    LinePointView linePointView = LinePointIm.getInstance().getView();
                    if (linePointView != null && linePointView.getVisibility() == View.GONE) {
                        LinePointIm.getInstance().show();
                    }
                }
                if (mLineRecordShow) {
                    mLineRecordShow = false;
                    LineRecordView lineRecordView = LineRecordIm.getInstance().getView();
                    if (lineRecordView != null && lineRecordView.getVisibility() == View.GONE) {
                        LineRecordIm.getInstance().show();
                    }
                }
                // The small view comes back only when GlobalConfig.userLogin is non-null. hide
                // does not do this step.
                if (GlobalConfig.userLogin != null) {
                    SmallViewIm.getInstance().show();
                }
                removeView();
            }

            private void removeView() {
                if (mMyOutFloatView == null) {
                    return;
                }
                // The view is taken out of the container only while it is attached to a window,
                // but the reference is dropped either way. The next showView then builds a new
                // instance.
                if (ViewCompat.isAttachedToWindow(mMyOutFloatView)) {
                    if (getContainer() != null) {
                        getContainer().removeView(mMyOutFloatView);
                    }
                }
                mMyOutFloatView = null;
            }
        });
        return this;
    }

    /**
     * 展示悬浮窗
     */
    @Override
    public PageOperaIm showView(PageType type, boolean isArrowUp, FloatBean floatBean, FloatSerBean floatSerBean,int showPageType) {
        // Runs under the same lock as backOperate, so the counter bump, the hiding of other views
        // and the overlay creation happen as one step.
        synchronized (PageOperaIm.this) {
            mShowCount++;
            if (SmallViewIm.getInstance().getView() != null) {
                SmallViewIm.getInstance().hide();
            }
            LinePointView linePointView = LinePointIm.getInstance().getView();
            if (linePointView != null && linePointView.getVisibility() == View.VISIBLE) {
                // For ACCOUNT_LOGIN_FLOAT the line-point view is hidden but not flagged, so hide
                // and remove will not bring it back.
                if (type !=PageType.ACCOUNT_LOGIN_FLOAT){
                    mLinePointShow = true;
                }
                LinePointIm.getInstance().hide();
            }

            LineRecordView lineRecordView = LineRecordIm.getInstance().getView();
            if (lineRecordView != null && lineRecordView.getVisibility() == View.VISIBLE) {
                if (type !=PageType.ACCOUNT_LOGIN_FLOAT){
                    mLineRecordShow = true;
                }
                LineRecordIm.getInstance().hide();
            }

            LinePointUtils.getInstance().checkDismissDialog();
            LineRecordUtils.getInstance().checkDismissDialog();

            // An existing overlay is reused and filled with the new data. It is added to the
            // container only if it has no parent.
            if (mMyOutFloatView != null) {
                mMyOutFloatView.setVisibility(View.VISIBLE);
                mMyOutFloatView.setData(type, isArrowUp, floatBean, floatSerBean,showPageType);
                //设置进 activity
                if (mMyOutFloatView.getParent() == null) {
                    addViewToWindow(mMyOutFloatView);
                }
            } else {
                // New overlays get their data through the constructor. If no container is bound
                // they are kept but never shown.
                mMyOutFloatView = new MyOutFloatView(mActivity, type, isArrowUp, floatBean, floatSerBean,showPageType);
                addViewToWindow(mMyOutFloatView);
            }
        }

        return this;
    }

    /**
     * Does nothing when no overlay exists. Unlike the remove task, it leaves the small view
     * hidden.
     */
    public void hide() {
        if (mMyOutFloatView != null) {
            mMyOutFloatView.setVisibility(View.GONE);
            if (mLinePointShow) {
                mLinePointShow = false;
                LinePointView linePointView = LinePointIm.getInstance().getView();
                if (linePointView != null && linePointView.getVisibility() == View.GONE) {
                    LinePointIm.getInstance().show();
                }
            }
            if (mLineRecordShow) {
                mLineRecordShow = false;
                LineRecordView lineRecordView = LineRecordIm.getInstance().getView();
                if (lineRecordView != null && lineRecordView.getVisibility() == View.GONE) {
                    LineRecordIm.getInstance().show();
                }
            }
        }
    }

    /**
     * Flags the line views for every page type and does not bump mShowCount, so a remove queued
     * before this call still runs.
     */
    public void show() {
        if (mMyOutFloatView != null) {
            mMyOutFloatView.setVisibility(View.VISIBLE);
            LinePointView linePointView = LinePointIm.getInstance().getView();
            if (linePointView != null && linePointView.getVisibility() == View.VISIBLE) {
                mLinePointShow = true;
                LinePointIm.getInstance().hide();
            }
            LineRecordView lineRecordView = LineRecordIm.getInstance().getView();
            if (lineRecordView != null && lineRecordView.getVisibility() == View.VISIBLE) {
                mLineRecordShow = true;
                LineRecordIm.getInstance().hide();
            }
        }
    }

    /**
     * 后台操作提交,此方法会将其他悬浮窗隐藏，操作完成后恢复原来的显示状态
     */
    public PageOperaIm backOperate(PageType type) {
        // Same hiding steps as showView, but the page type is not checked and the counter is not
        // bumped. The overlay always gets isArrowUp true, null beans and page type value 5.
        synchronized (PageOperaIm.this) {
            if (SmallViewIm.getInstance().getView() != null) {
                SmallViewIm.getInstance().hide();
            }
            LinePointView linePointView = LinePointIm.getInstance().getView();
            if (linePointView != null && linePointView.getVisibility() == View.VISIBLE) {
                mLinePointShow = true;
                LinePointIm.getInstance().hide();
            }
            LineRecordView lineRecordView = LineRecordIm.getInstance().getView();
            if (lineRecordView != null && lineRecordView.getVisibility() == View.VISIBLE) {
                mLineRecordShow = true;
                LineRecordIm.getInstance().hide();
            }

            if (mMyOutFloatView != null) {
                mMyOutFloatView.setVisibility(View.VISIBLE);
                mMyOutFloatView.setData(type, true, null, null,5);
                //设置进 activity
                if (mMyOutFloatView.getParent() == null) {
                    addViewToWindow(mMyOutFloatView);
                }
            } else {
                mMyOutFloatView = new MyOutFloatView(mActivity, type, true, null, null,5);
                addViewToWindow(mMyOutFloatView);
            }
        }
        return this;
    }

    public MyOutFloatView getView() {
        return mMyOutFloatView;
    }
}
