/*
 * Controls one numbered point marker, a PointView, placed in an activity's content FrameLayout.
 * Each instance holds its own marker, number and container. attach and detach move the marker
 * between containers much like the page overlay does. show, hide and showNewPoint build the marker
 * on demand when none exists, and remove drops it on the main thread. showNewPoint also plays a
 * short scale pulse through scaleAnimator, which updates the marker's scale on every frame.
 */
package com.brarolin.sdk.utils.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewCompat;

import java.lang.ref.WeakReference;

public class PointFloatIm implements IPointFloat {
    PointView mPointView;
    private int mNumPoint = 1;
    private int mLayoutId;
    /**
     * Built by the field initializer before the constructor body runs, and the same object is
     * shared by every PointView this instance creates. It is wrap-content with top-left gravity
     * and no margins, so the marker's place comes only from setX and setY.
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();
    private Activity mActivity;

    public PointFloatIm(int num) {
        mNumPoint = num;
        // The layout is looked up by its resource name "layout_one_point" through the application
        // context.
        mLayoutId = MResourceUtils.getLayoutId(SdkManager.getApplicationContext(),"layout_one_point");
    }

    private WeakReference<FrameLayout> mContainer;

    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    @Override
    public PointFloatIm attach(Activity activity) {
        // Stored before attaching because every PointView this class builds is created with
        // mActivity.
        mActivity = activity;
        attach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public PointFloatIm detach(Activity activity) {
        detach(CommUtils.getActivityRoot(activity));
        return this;
    }

    @Override
    public PointFloatIm attach(FrameLayout container) {
        if (container == null) {
            // A null container replaces the old binding with an empty reference, so later lazy
            // creation makes views that are never added.
            mContainer = new WeakReference<>(container);
            return this;
        }
        mContainer = new WeakReference<>(container);
        if (mPointView == null) {
            mPointView = new PointView(mActivity,mLayoutId,mNumPoint);
            mPointView.setLayoutParams(mLayoutParams);
            mPointView.setVisibility(View.GONE);
        }
        if (mPointView.getParent() == container) {
            return this;
        }
        // The visibility of the old marker is copied onto the fresh instance. Its scale, notice
        // state and tint are not copied, because the new view starts from the layout.
        boolean isSmallViewGone = false;
        if (mPointView.getVisibility() == View.GONE) {
            isSmallViewGone = true;
        }
        if (mPointView.getParent() != null) {
            ((ViewGroup) mPointView.getParent()).removeView(mPointView);
        }
        mPointView = new PointView(mActivity,mLayoutId,mNumPoint);
        mPointView.setLayoutParams(mLayoutParams);
        if (isSmallViewGone) {
            mPointView.setVisibility(View.GONE);
        }
        container.addView(mPointView);
        return this;
    }

    @Override
    public PointFloatIm detach(FrameLayout container) {
        if (mPointView != null && container != null && mPointView.getParent() == container) {
            container.removeView(mPointView);
        }
        // The binding is cleared only when it matches the container being detached.
        if (this.getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public PointFloatIm remove() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper so the view is changed on the UI thread even when remove is
        // called from elsewhere. The marker field becomes null only when the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeView();
            }

            private void removeView() {
                if (mPointView == null) {
                    return;
                }
                // The marker is removed from the container only while attached, but the reference
                // is cleared in all cases. The next show, hide or showNewPoint then builds a new
                // one.
                if (ViewCompat.isAttachedToWindow(mPointView)) {
                    if (getContainer() != null) {
                        getContainer().removeView(mPointView);
                    }
                }
                mPointView = null;
            }
        });
        return this;
    }

    final FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    @Override
    public PointView getView() {
        return mPointView;
    }

    @Override
    public void hide() {
        if (mPointView != null) {
            mPointView.setVisibility(View.GONE);
        } else {
            // Double-checked under the instance lock so that two callers racing here build only
            // one marker. The second caller just updates the visibility of the first caller's
            // marker.
            synchronized (PointFloatIm.this) {
                if (mPointView != null) {
                    mPointView.setVisibility(View.GONE);
                    return;
                }

                // hide on a missing marker still builds one, added in the gone state, so a later
                // show only has to flip its visibility.
                mPointView = new PointView(mActivity,mLayoutId,mNumPoint);
                mPointView.setVisibility(View.GONE);
                mPointView.setLayoutParams(mLayoutParams);
                addViewToWindow(mPointView);
            }
        }
    }

    @Override
    public void show() {
        if (mPointView != null) {
            mPointView.setVisibility(View.VISIBLE);
        } else{
            synchronized (PointFloatIm.this) {
                if (mPointView != null) {
                    mPointView.setVisibility(View.VISIBLE);
                    return;
                }
                mPointView = new PointView(mActivity,mLayoutId, mNumPoint);
                mPointView.setVisibility(View.VISIBLE);
                mPointView.setLayoutParams(mLayoutParams);
                addViewToWindow(mPointView);
            }
        }
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.setMargins(0, 0, 0, 0);
        return params;
    }

    /**
     * The number is stored even when no marker exists, so markers built later show the new value
     * too.
     */
    public void setNum(int num){
        mNumPoint = num;
        if (mPointView != null){
            mPointView.setNum(mNumPoint);
        }
    }

    public void playStatus(int playStatus){
        if (mPointView != null) {
            mPointView.playStatus(playStatus);
        }
    }

    public void showNewPoint(boolean isShowNotice){
        if (mPointView != null) {
            mPointView.setVisibility(View.VISIBLE);
        } else{
            synchronized (PointFloatIm.this) {
                if (mPointView != null) {
                    mPointView.setVisibility(View.VISIBLE);
                    return;
                }
                mPointView = new PointView(mActivity,mLayoutId, mNumPoint);
                mPointView.setVisibility(View.VISIBLE);
                mPointView.setLayoutParams(mLayoutParams);
                addViewToWindow(mPointView);
            }
        }
        // The notice is shown after the marker exists and is visible. The pulse then starts
        // whether or not the notice was shown.
        if (isShowNotice && mPointView != null){
            mPointView.showNotice();
        }
        scaleAnimator();
    }
    public void refreshSize(){
        if (mPointView != null) {
            mPointView.refreshSize();
        }
    }

    private void scaleAnimator(){
        // Goes 1, then 1.5, then 1 over 500 ms at a steady rate. Example: at 250 ms the value is
        // 1.5, and at 125 ms it is 1.25.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 1.5f, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                // Checked on each frame because remove may clear the marker while the animation is
                // still running.
                if (mPointView != null) {
                    mPointView.setScale(val);
                }
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
