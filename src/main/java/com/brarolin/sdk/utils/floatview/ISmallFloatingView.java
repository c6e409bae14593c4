package com.brarolin.sdk.utils.floatview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brarolin.sdk.bean.TipsBean;

public interface ISmallFloatingView {

    void show();

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return SmallViewIm
     */
    SmallViewIm attach(Activity activity);

    /**
     * 关联FrameLayout
     *
     * @param container container
     * @return SmallViewIm
     */
    SmallViewIm attach(FrameLayout container);

    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return SmallViewIm
     */
    SmallViewIm detach(Activity activity);

    /**
     * 取消关联FrameLayout
     *
     * @param container container
     * @return SmallViewIm
     */
    SmallViewIm detach(FrameLayout container);


    /**
     * 移除悬浮球
     *
     * @return SmallViewIm
     */
    SmallViewIm remove();

    SmallView getView();

    void hide();

    void showNewGift(TipsBean tips);
}
