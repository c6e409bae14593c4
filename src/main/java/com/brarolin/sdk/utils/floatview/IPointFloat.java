package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

public interface IPointFloat {
    /**
     * 显示
     */
    void show();
    /**
     * 影藏
     */
    void hide();


    PointView getView();

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return PointFloatIm
     */
    PointFloatIm attach(Activity activity);
    /**
     * 关联FrameLayout
     *
     * @param container container
     * @return PointFloatIm
     */
    PointFloatIm attach(FrameLayout container);
    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return PointFloatIm
     */
    PointFloatIm detach(Activity activity);
    /**
     * 取消关联FrameLayout
     *
     * @param container container
     * @return PointFloatIm
     */
    PointFloatIm detach(FrameLayout container);

    /**
     * 移除悬浮球
     *
     * @return PointFloatIm
     */
    PointFloatIm remove();
}
