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

    private WeakReference<FrameLayout> mContainer;
    MyHideView mMyHoidView;
    private Activity mActivity;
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

    public HideIm attach(Activity activity) {
        mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    public HideIm attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null) return this;
        if (mMyHoidView == null) {
            mMyHoidView = new MyHideView(mActivity);
            if (!mKeepVisible) {
                mMyHoidView.setVisibility(View.GONE);
            }
            mKeepVisible = false;
        }
        if (mMyHoidView.getParent() != container) {

            boolean isInvisible = mMyHoidView.getVisibility() == View.GONE;
            if (mMyHoidView.getParent() != null) {
                ((ViewGroup) mMyHoidView.getParent()).removeView(mMyHoidView);
            }
            mMyHoidView = new MyHideView(mActivity);
            if (isInvisible) {
                mMyHoidView.setVisibility(View.GONE);
            }
            container.addView(mMyHoidView);

        }
        return this;
    }

    public HideIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        if (mActivity == activity) {
            mActivity = null;
        }
        return this;
    }

    public HideIm detach(FrameLayout container) {
        if (mMyHoidView != null && container != null && mMyHoidView.getParent() == container) {
            container.removeView(mMyHoidView);
            mKeepVisible = mMyHoidView.getVisibility() != View.GONE;
            mMyHoidView = null;
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    public int[] getLocation() {
        if (mMyHoidView != null) {
            return mMyHoidView.getLocation();
        }
        return null;
    }

    public void hide() {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.GONE);
        } else {
            synchronized (this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.GONE);
                    return;
                } else {
                    mMyHoidView = new MyHideView(mActivity);
                    mMyHoidView.setVisibility(View.GONE);
                    addViewToWindow(mMyHoidView);
                }
            }
        }

        LinePointIm.getInstance().hideGuide();
    }

    public HideIm remove() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (GlobalConfig.userLogin != null) {
                    SmallViewIm.getInstance().show();
                }

                if (mMyHoidView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mMyHoidView)) {
                    if (getContainer() != null) {
                        getContainer().removeView(mMyHoidView);
                    }
                }
                mMyHoidView = null;
            }
        });
        return this;
    }

    public void setBright(boolean isBright) {
        if (mMyHoidView != null) {
            mMyHoidView.setBright(isBright);
        }
    }

    public void show(boolean isOnTheLeft) {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.VISIBLE);
        } else {
            synchronized (this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mMyHoidView = new MyHideView(mActivity);
                    mMyHoidView.setVisibility(View.VISIBLE);
                    addViewToWindow(mMyHoidView);
                }
            }
        }
        mMyHoidView.setShowArrow(isOnTheLeft);
    }

    public void showButInVisibility() {
        if (mMyHoidView != null) {
            mMyHoidView.setVisibility(View.INVISIBLE);
        } else {
            synchronized (this) {
                if (mMyHoidView != null) {
                    mMyHoidView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    mMyHoidView = new MyHideView(mActivity);
                    mMyHoidView.setVisibility(View.INVISIBLE);
                    addViewToWindow(mMyHoidView);
                }
            }
        }
        mMyHoidView.setShowArrow(false);
    }
}
