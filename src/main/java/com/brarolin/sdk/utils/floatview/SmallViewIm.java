/*
 * Holds one SmallView and the FrameLayout it lives in, behind a lazily created singleton. attach
 * places a fresh view in an activity's root container and remembers the activity, while detach
 * takes the view out again. show, hide and showNewGift build a view on demand when none exists and
 * add it to the remembered container. The container is held through a WeakReference and read
 * through getContainer, which returns null once it has been collected. mActivity is dereferenced
 * when views are built, so attach(Activity) is expected to run first.
 */
package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.TipsBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;

import java.lang.ref.WeakReference;

public class SmallViewIm implements ISmallFloatingView {

    /**
     * The one floating view: null until first built, and set back to null by remove.
     */
    SmallView mEnFloatingView;
    private Activity mActivity;
    private WeakReference<FrameLayout> mContainer;
    private int mLayoutId;
    /**
     * Shared by every new view: wrap content, anchored top-left with 15dp left and 30dp top
     * margins.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    private SmallViewIm() {
        mLayoutParams = getParams();
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_float_img");
    }

    private volatile static SmallViewIm mInstance;

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static SmallViewIm getInstance() {
        if (mInstance == null) {
            synchronized (SmallViewIm.class) {
                if (mInstance == null) {
                    mInstance = new SmallViewIm();
                }
            }
        }
        return mInstance;
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.setMargins(
                CommUtils.dip2px(SdkManager.getApplicationContext(), 15),
                CommUtils.dip2px(SdkManager.getApplicationContext(), 30),
                0,
                0
        );
        return params;
    }

    @Override
    public SmallViewIm attach(Activity activity) {
        mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public SmallViewIm attach(final FrameLayout container) {
        // Stored before the null check, so passing null clears the remembered container.
        mContainer = new WeakReference<>(container);
        Log.e("wsdk","1");
        if (container == null) {
            return this;
        }
        Log.e("wsdk","2");
        if (mEnFloatingView == null) {
            //指定当前Activity的view为canvas
            mEnFloatingView = new SmallView(mActivity, mLayoutId);
            mEnFloatingView.setVisibility(View.GONE);
            mEnFloatingView.setLayoutParams(mLayoutParams);
        }
        Log.e("wsdk","3");
        // Already in this container: nothing changes.
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        Log.e("wsdk","4");
        // When the old view was GONE, its replacement is set GONE too; otherwise the replacement
        // keeps its inflated visibility.
        boolean shouldShow = mEnFloatingView.getVisibility() == View.GONE;
        Log.e("wsdk","5");
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        Log.e("wsdk","6");
        // A brand-new view replaces the old one, so its position and tip type are not carried
        // over.
        mEnFloatingView = new SmallView(mActivity, mLayoutId);
        mEnFloatingView.setLayoutParams(mLayoutParams);
        Log.e("wsdk","7");
        if (shouldShow) {
            mEnFloatingView.setVisibility(View.GONE);
        }
        Log.e("wsdk","8");
        container.addView(mEnFloatingView);
        Log.e("wsdk","9");
        return this;
    }


    @Override
    public SmallViewIm detach(Activity hostActivity) {
        detach(CommUtils.getActivityRoot(hostActivity));
        return this;
    }

    /**
     * Removes the view only from the container that holds it, and forgets the stored container
     * only when it is this one.
     */
    @Override
    public SmallViewIm detach(FrameLayout container) {
        if (mEnFloatingView != null) {
            if(container != null) {
                if (mEnFloatingView.getParent() == container) {
                    container.removeView(mEnFloatingView);
                }
            }
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    final FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    /**
     * Does nothing when no container was set or it has been collected.
     */
    private void addViewToWindow(final View view) {
        if (getContainer() == null) {
            return;
        }

        getContainer().addView(view);
    }

    public Activity getTheActivity(){
        return mActivity;
    }

    @Override
    public SmallView getView() {
        return mEnFloatingView;
    }

    /**
     * With no view yet, builds a hidden one and adds it to the container.
     */
    @Override
    public void hide() {
        if (mEnFloatingView != null) {
            mEnFloatingView.setVisibility(View.GONE);
        } else {
            synchronized (this) {
                SmallView trackView = mEnFloatingView;
                if (trackView != null) {
                    mEnFloatingView.setVisibility(View.GONE);
                } else {
                    mEnFloatingView = new SmallView(mActivity, mLayoutId);
                    mEnFloatingView.setVisibility(View.GONE);
                    mEnFloatingView.setLayoutParams(mLayoutParams);
                    addViewToWindow(mEnFloatingView);
                }
            }
        }
    }

    @Override
    public SmallViewIm remove() {
        // Runs on the main thread. The view is removed only while attached and the container still
        // exists, and the field is cleared either way so the next show, hide or showNewGift builds
        // a new view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }

                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null) {
                    getContainer().removeView(mEnFloatingView);
                }

                mEnFloatingView = null;
            }
        });
        return this;
    }

    @Override
    public void show() {
        // Dismisses the hide target and clears isReady, which SmallView sets when the button was
        // dropped on the target.
        HideIm.getInstance().hide();
        GlobalConfig.isReady = false;
        if (mEnFloatingView != null) {
            Log.e("wsdk","显示悬浮球");
            Log.e("wsdk",mActivity.getPackageName());
            mEnFloatingView.setVisibility(View.VISIBLE);
        } else {
            synchronized (this) {
                SmallView trackView = mEnFloatingView;
                if (trackView != null) {
                    mEnFloatingView.setVisibility(View.VISIBLE);
                } else {
                    Log.e("wsdk",mActivity.getPackageName());
                    mEnFloatingView = new SmallView(mActivity, mLayoutId);
                    mEnFloatingView.setVisibility(View.VISIBLE);
                    mEnFloatingView.setLayoutParams(mLayoutParams);
                    addViewToWindow(mEnFloatingView);
                }
            }
        }
    }

    @Override
    public void showNewGift(TipsBean tipsBean) {
        if (mEnFloatingView == null) {
            //指定当前Activity的view为canvas
            mEnFloatingView = new SmallView(mActivity,mLayoutId);
            mEnFloatingView.setVisibility(View.GONE);
            mEnFloatingView.setLayoutParams(mLayoutParams);
            addViewToWindow(mEnFloatingView);
        }
        TextView mGiftTxt = mEnFloatingView.getGiftTxt();
        if(mGiftTxt != null) {
            if(tipsBean != null && !TextUtils.isEmpty(tipsBean.getInfo()) && !TextUtils.isEmpty(tipsBean.getType())) {
                mGiftTxt.setText(tipsBean.getInfo());
                mGiftTxt.setVisibility(View.VISIBLE);
                if (mEnFloatingView != null) {
                    mEnFloatingView.setTipBean(tipsBean.getType());
                }
            }
        }
    }
}
