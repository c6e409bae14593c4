/*
 * Footer for the refresh layout that shows its state only as text. The constructors and reset show
 * the idle prompt, onPulling swaps to the release prompt, and startAnim shows the loading text.
 * The layout sets the height.
 */
package com.brarolin.sdk.utils.shangla.Footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.utils.shangla.IRefreshView;

/**
 * 上拉加载的底部:上拉加载 / 释放加载 / 加载中
 */
public class LoadingView extends TextView implements IRefreshView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float fraction) {
        // A fraction of 1 means the pull has reached the layout's trigger height, for example 60dp
        // pulled against 60dp; releasing then starts loading.
        setText(fraction >= 1 ? "释放加载" : "上拉加载");
    }

    @Override
    public void startAnim() {
        setText("加载中...");
    }

    @Override
    public void reset() {
        setText("上拉加载");
    }
}
