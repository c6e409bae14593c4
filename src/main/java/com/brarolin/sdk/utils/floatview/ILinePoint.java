package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

public interface ILinePoint {
    /**
     * 显示
     */
    void show();
    /**
     * 影藏
     */
    void hide();


    LinePointView getView();

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return LinePointIm
     */
    LinePointIm attach(Activity activity);
    /**
     * 关联FrameLayout
     *
     * @param container container
     * @return LinePointIm
     */
    LinePointIm attach(FrameLayout container);
    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return LinePointIm
     */
    LinePointIm detach(Activity activity);
    /**
     * 取消关联FrameLayout
     *
     * @param container container
     * @return LinePointIm
     */
    LinePointIm detach(FrameLayout container);

    /**
     * 移除悬浮球
     *
     * @return LinePointIm
     */
    LinePointIm remove();
}
