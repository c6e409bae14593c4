/*
 * Keeps a single LinePointView in the current activity's root FrameLayout, pinned right and
 * vertically centred. attach moves it to a new activity's container, carrying its translation and
 * hidden state. show, hide and the small delegating methods act on whichever view exists, creating
 * it on demand. Showing it first hides HideIm.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;

import java.lang.ref.WeakReference;

public class LinePointIm implements ILinePoint {

    private static volatile LinePointIm mInstance;

    private WeakReference<FrameLayout> mContainer;
    /**
     * Field initializers and the block below run in textual order before the constructor, so both
     * need SdkManager's application context by the time getInstance first runs. The same params
     * object is shared by every LinePointView created here.
     */
    private ViewGroup.LayoutParams mLayoutParams=getParams();
    LinePointView mLinePointView;
    private Activity mActivity;
    private int mLayoutId;

    {
        // Resolves the layout by name at run time; the id is passed to each new LinePointView.
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_float_linepoint");
    }
    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    final FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    public static LinePointIm getInstance() {
        if (mInstance == null) {
            synchronized (SmallViewIm.class) {
                if (mInstance == null) {
                    mInstance = new LinePointIm();
                }
            }
        }
        return mInstance;
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Only a right margin, from CommUtils.dip2px applied to 15, keeps the bar off the screen
        // edge.
        layoutParams.setMargins(0, 0, CommUtils.dip2px(SdkManager.getApplicationContext(), 15), 0);
        return layoutParams;
    }


    @Override
    public LinePointIm attach(Activity activity) {
        mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public LinePointIm attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null) return this;
        // Unlike HideIm, a newly built bar always starts GONE; nothing records whether it was
        // visible before a detach.
        if (mLinePointView == null) {
            mLinePointView = new LinePointView(mActivity, mLayoutId);
            mLinePointView.setLayoutParams(mLayoutParams);
            mLinePointView.setVisibility(View.GONE);
        }
        // A bar made just above has no parent, so it is replaced here too; the replacement copies
        // translation and GONE state but not INVISIBLE.
        if (mLinePointView.getParent() != container) {

            boolean isInvisible = mLinePointView.getVisibility() == View.GONE;
            // The new bar takes the place the old one was dragged to.
            float translationX = mLinePointView.getTranslationX();
            float translationY = mLinePointView.getTranslationY();
            if (mLinePointView.getParent() != null) {
                ((ViewGroup) mLinePointView.getParent()).removeView(mLinePointView);
            }
            mLinePointView = new LinePointView(mActivity, mLayoutId);
            mLinePointView.setLayoutParams(mLayoutParams);
            mLinePointView.setTranslationX(translationX);
            mLinePointView.setTranslationY(translationY);

            if (isInvisible) {
                mLinePointView.setVisibility(View.GONE);
            }
            container.addView(mLinePointView);
        }
        return this;
    }

    @Override
    public LinePointIm detach(Activity activity) {
        // mActivity is not cleared here, so views built later still use the last attached
        // activity.
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public LinePointIm detach(FrameLayout container) {
        // The field keeps the removed view, so the next attach sees a parentless view and rebuilds
        // it from that view's translation and visibility.
        if (mLinePointView != null && container != null && mLinePointView.getParent() == container) {
            container.removeView(mLinePointView);
        }
        // Cleared only when it is the container being detached, so a detach for an older activity
        // leaves the current one alone.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public LinePointView getView() {
        return mLinePointView;
    }

    @Override
    public void hide() {
        // With no bar yet, one is built GONE and added to the attached container, if any, so later
        // calls only toggle it.
        if (mLinePointView != null) {
            mLinePointView.setVisibility(View.GONE);
        } else {
            synchronized (this) {
                if (mLinePointView != null) {
                    mLinePointView.setVisibility(View.GONE);
                } else {
                    mLinePointView =new LinePointView(mActivity, mLayoutId);
                    mLinePointView.setVisibility(View.GONE);
                    mLinePointView.setLayoutParams(mLayoutParams);
                    addViewToWindow(mLinePointView);
                }
            }
        }
    }

    public void hideGuide() {
        if (mLinePointView != null) {
            mLinePointView.hideGuide();
        }
    }

    public void pauseClick() {
        if (mLinePointView != null) {
            mLinePointView.pauseClick();
        }
    }

    @Override
    public LinePointIm remove() {
        // Runs later on the main thread via MainHandler; the field is nulled there, so a later
        // show builds a fresh bar.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mLinePointView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mLinePointView)) {
                    if (getContainer() != null) {
                        getContainer().removeView(mLinePointView);
                    }
                }
                mLinePointView = null;
            }
        });
        return this;
    }

    @Override
    public void show() {
        // HideIm.hide normally ends by calling hideGuide on this bar, so any guide is hidden
        // before the bar turns visible.
        HideIm.getInstance().hide();
        GlobalConfig.isReady = false;
        if (mLinePointView != null) {
            mLinePointView.setVisibility(View.VISIBLE);
        } else {
            synchronized (this) {
                if (mLinePointView != null) {
                    mLinePointView.setVisibility(View.VISIBLE);
                } else {
                    mLinePointView =new LinePointView(mActivity, mLayoutId);
                    mLinePointView.setVisibility(View.VISIBLE);
                    mLinePointView.setLayoutParams(mLayoutParams);
                    addViewToWindow(mLinePointView);
                }
            }
        }
    }

    /**
     * Like hideGuide and pauseClick, does nothing while no bar exists.
     */
    public void showNotice(boolean show) {
        if (mLinePointView != null) {
            mLinePointView.showNotice(show);
        }
    }
}
