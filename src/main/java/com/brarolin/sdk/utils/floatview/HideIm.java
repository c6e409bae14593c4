/*
 * Keeps a single MyHideView placed in the current activity's root FrameLayout and controls its
 * visibility. attach and detach move the view between activities and carry whether it was hidden.
 * hide, show and showButInVisibility create the view on demand and add it to the attached
 * container. remove posts its removal to the main thread.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;
import com.brarolin.sdk.weight.MyHideView;

import java.lang.ref.WeakReference;

public class HideIm {
    private static volatile HideIm mInstance;

    /**
     * Held weakly so the singleton does not keep a finished activity's root layout alive;
     * getContainer returns null once it is cleared.
     */
    private WeakReference<FrameLayout> mContainer;
    MyHideView mMyHideView;
    private Activity mActivity;
    /**
     * Written by detach and consumed, then reset, by the next attach that has to create a view.
     */
    private boolean mKeepVisible;

    private HideIm() {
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

    public static HideIm getInstance() {
        if (mInstance == null) {
            synchronized (HideIm.class) {
                if (mInstance == null) {
                    mInstance = new HideIm();
                }
            }
        }
        return mInstance;
    }

    /**
     * mActivity must be set before the container overload runs, since every MyHideView is
     * constructed with it.
     */
    public HideIm attach(Activity activity) {
        mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public HideIm attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null) return this;
        if (mMyHideView == null) {
            mMyHideView = new MyHideView(mActivity);
            if (!mKeepVisible) {
                mMyHideView.setVisibility(View.GONE);
            }
            mKeepVisible = false;
        }
        // A view made just above has no parent, so this branch runs then as well and swaps it for
        // another new view. Only GONE is carried over; an INVISIBLE view comes back with the new
        // view's default visibility.
        if (mMyHideView.getParent() != container) {

            boolean isInvisible = mMyHideView.getVisibility() == View.GONE;
            if (mMyHideView.getParent() != null) {
                ((ViewGroup) mMyHideView.getParent()).removeView(mMyHideView);
            }
            mMyHideView = new MyHideView(mActivity);
            if (isInvisible) {
                mMyHideView.setVisibility(View.GONE);
            }
            container.addView(mMyHideView);

        }
        return this;
    }

    public HideIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        // Cleared only for the same activity, so a late detach from a previous activity leaves the
        // one attached since in place.
        if (mActivity == activity) {
            mActivity = null;
        }
        return this;
    }

    public HideIm detach(FrameLayout container) {
        if (mMyHideView != null && container != null && mMyHideView.getParent() == container) {
            container.removeView(mMyHideView);
            // Example: view VISIBLE in activity A, detach(A) sets this true and nulls the view;
            // attach(B) builds a new view, skips the GONE step and resets the flag.
            mKeepVisible = mMyHideView.getVisibility() != View.GONE;
            mMyHideView = null;
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    public int[] getLocation() {
        if (mMyHideView != null) {
            return mMyHideView.getLocation();
        }
        return null;
    }

    /**
     * With no view yet, one is still created GONE and added, so later calls only toggle its
     * visibility; it is not added when no container is attached.
     */
    public void hide() {
        if (mMyHideView != null) {
            mMyHideView.setVisibility(View.GONE);
        } else {
            synchronized (this) {
                if (mMyHideView != null) {
                    mMyHideView.setVisibility(View.GONE);
                    return;
                } else {
                    mMyHideView = new MyHideView(mActivity);
                    mMyHideView.setVisibility(View.GONE);
                    addViewToWindow(mMyHideView);
                }
            }
        }

        LinePointIm.getInstance().hideGuide();
    }

    public HideIm remove() {
        // The work runs later on the main thread, so the field is still set when this method
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Runs before the null check, so the small view appears even when no hide view
                // exists.
                if (GlobalConfig.userLogin != null) {
                    SmallViewIm.getInstance().show();
                }

                if (mMyHideView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mMyHideView)) {
                    if (getContainer() != null) {
                        getContainer().removeView(mMyHideView);
                    }
                }
                mMyHideView = null;
            }
        });
        return this;
    }

    public void setBright(boolean isBright) {
        if (mMyHideView != null) {
            mMyHideView.setBright(isBright);
        }
    }

    public void show(boolean isOnTheLeft) {
        if (mMyHideView != null) {
            mMyHideView.setVisibility(View.VISIBLE);
        } else {
            synchronized (this) {
                if (mMyHideView != null) {
                    mMyHideView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mMyHideView = new MyHideView(mActivity);
                    mMyHideView.setVisibility(View.VISIBLE);
                    addViewToWindow(mMyHideView);
                }
            }
        }
        mMyHideView.setShowArrow(isOnTheLeft);
    }

    /**
     * INVISIBLE keeps the view in layout, unlike GONE, and the arrow is turned off.
     */
    public void showButInVisibility() {
        if (mMyHideView != null) {
            mMyHideView.setVisibility(View.INVISIBLE);
        } else {
            synchronized (this) {
                if (mMyHideView != null) {
                    mMyHideView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    mMyHideView = new MyHideView(mActivity);
                    mMyHideView.setVisibility(View.INVISIBLE);
                    addViewToWindow(mMyHideView);
                }
            }
        }
        mMyHideView.setShowArrow(false);
    }
}
