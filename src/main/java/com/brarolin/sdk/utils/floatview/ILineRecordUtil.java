package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brarolin.sdk.utils.LineRecordUtils;

public interface ILineRecordUtil {

    /**
     * 显示
     */
    void show();

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return LineRecordUtils
     */
    LineRecordUtils attach(Activity activity);

    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return LineRecordUtils
     */
    LineRecordUtils detach(Activity activity);

    /**
     * 影藏
     */
    void hide();

    /**
     * 关联FrameLayout
     *
     * @param container container
     * @return LineRecordUtils
     */
    LineRecordUtils attach(FrameLayout container);

    /**
     * 取消关联FrameLayout
     *
     * @param container container
     * @return LineRecordUtils
     */
    LineRecordUtils detach(FrameLayout container);
}
