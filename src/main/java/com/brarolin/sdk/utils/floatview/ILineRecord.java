package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

interface ILineRecord {

    /**
     * 显示
     */
    void show();

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return LineRecordIm
     */
    LineRecordIm attach(Activity activity);
    /**
     * 关联FrameLayout
     *
     * @param container container
     * @return LineRecordIm
     */
    LineRecordIm attach(FrameLayout container);
    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return LineRecordIm
     */
    LineRecordIm detach(Activity activity);
    /**
     * 取消关联FrameLayout
     *
     * @param container container
     * @return LineRecordIm
     */
    LineRecordIm detach(FrameLayout container);
    /**
     * 影藏
     */
    void hide();


    /**
     * 移除悬浮球
     *
     * @return LineRecordIm
     */
    LineRecordIm remove();
}
