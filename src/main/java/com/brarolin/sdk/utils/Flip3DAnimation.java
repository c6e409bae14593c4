/*
 * Animation that turns a view one full turn about its vertical axis, over one second with a
 * decelerating interpolator.
 */
package com.brarolin.sdk.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {

    /**
     * One Camera is reused for every frame. save and restore stop one frame's rotation from adding
     * to the next.
     */
    Camera camera = new Camera();
    int centerX, centerY;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // interpolatedTime runs from 0 to 1, so the angle goes from 0 to 360 degrees. At 0.5 the
        // view is turned 180 degrees.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Translating by minus the center before the camera matrix, and back after it, rotates
        // around that point instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot values come from the size Android passes to initialize, so they are only valid
        // after the animation has started on a view.
        centerX = width / 2;
        centerY = width / 2;
        setDuration(1000);
        setInterpolator(new DecelerateInterpolator());
    }
}
