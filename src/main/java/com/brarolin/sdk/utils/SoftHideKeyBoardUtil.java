/*
 * Shrinks the first child of the activity's content frame when the soft keyboard covers part of
 * the screen. assistActivity creates an instance that registers a global layout listener, and that
 * listener is the only thing keeping the instance alive. On each layout pass the visible window
 * height is compared with the last one; if it changed, the child's height is set from it or reset
 * to MATCH_PARENT.
 */
package com.brarolin.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时，把内容区高度缩到键盘上方，输入框不被遮挡
 */
public class SoftHideKeyBoardUtil {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // With no child yet, no listener is registered, so calling this before the content view is
        // set does nothing.
        if (mChildOfContent == null) {
            mLayoutParams = null;
            return;
        }
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // mUsableHeightPrevious starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when more than a quarter of the root height is hidden.
            // Example: root 1920 with visible top 60 and bottom 1000 gives usable 940 and
            // difference 980 > 480, so the height is 1920-980+60 = 1000, the visible bottom.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference + r.top;
            } else {
                // 键盘收起
                mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
