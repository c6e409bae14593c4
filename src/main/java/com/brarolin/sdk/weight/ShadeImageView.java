/*
 * ImageView that clips its content to a rounded rectangle covering the whole view. The corner
 * radius, in pixels, comes from setRadius.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片:setRadius 设定圆角半径(px)
 */
public class ShadeImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mRadius;

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        // Invalidate so the new radius is drawn at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the path and draws the image unclipped.
        if (mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        // The same radius on both axes, so each corner is a circular arc.
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save/restore keeps the clip from reaching drawing done after super.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
