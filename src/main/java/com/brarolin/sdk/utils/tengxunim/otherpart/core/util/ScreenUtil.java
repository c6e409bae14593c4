/*
 * Converts dp to whole pixels using the system display density.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.util;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class ScreenUtil {

    public static int getPxByDp(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return getPxByDp(dpValue);
    }
}
