/*
 * ImageView that clips its drawing to the largest circle centred in the view.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像:图片裁成内切圆
 */
public class NewCircleView extends ImageView {

    private final Path mClipPath = new Path();

    public NewCircleView(Context context) {
        super(context);
    }

    public NewCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so it follows size changes; the radius is half the shorter side,
        // so 120x80 gives radius 40 centred at (60, 40).
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is confined between save and restore so it does not carry into later drawing on
        // the same canvas.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
