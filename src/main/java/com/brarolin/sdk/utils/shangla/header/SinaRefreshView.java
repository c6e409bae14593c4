/*
 * Header for the refresh layout that shows its state only as text. The constructors and reset show
 * the idle prompt, onPulling swaps to the release prompt, and startAnim shows the refreshing text.
 * The layout sets the height.
 */
package com.brarolin.sdk.utils.shangla.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.utils.shangla.IRefreshView;

/**
 * 下拉刷新的头部:下拉刷新 / 释放刷新 / 正在刷新
 */
public class SinaRefreshView extends TextView implements IRefreshView {

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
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
        // The fraction reaches 1 when the pull equals the layout's trigger height; releasing from
        // there starts the refresh.
        setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        setText("正在刷新...");
    }

    @Override
    public void reset() {
        setText("下拉刷新");
    }
}
