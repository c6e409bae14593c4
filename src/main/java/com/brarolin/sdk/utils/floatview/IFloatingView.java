package com.brarolin.sdk.utils.floatview;

import android.app.Activity;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.utils.PageType;

public interface IFloatingView {

    PageOperaIm showView(PageType type, boolean sysType, FloatBean floatBean, FloatSerBean ser, int noGoodsInfo);

    /**
     * 关联Activity的DecorView
     *
     * @param activity activity
     * @return PageOperaIm
     */
    PageOperaIm attach(Activity activity);

    /**
     * 取消关联DecorView
     *
     * @param activity activity
     * @return PageOperaIm
     */
    PageOperaIm detach(Activity activity);


    /**
     * 移除悬浮球
     *
     * @return PageOperaIm
     */
    PageOperaIm remove();
}
