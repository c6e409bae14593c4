/*
 * Draws a dashed line by stamping one short segment repeatedly while shifting the canvas. init
 * fixes the segment length, gap, thickness and color in dp. onMeasure records the available width
 * and height that the draw loops use as their end bound, and shrinks the other dimension to the
 * line thickness. dashOrientation is set to horizontal in init and nothing in this class changes
 * it, so onDraw takes the horizontal branch.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarolin.sdk.utils.CommUtils;

public class DashView extends View {

    private Paint mPaint;

    /** 虚线段之间的间隔 **/
    private float dashWidth = DEFAULT_DASH_WIDTH;

    /** 每段虚线的长度 **/
    private float lineWidth = DEFAULT_LINE_WIDTH;

    /** 线的粗细 **/
    private float lineHeight = DEFAULT_LINE_HEIGHT;

    /** 虚线的颜色 **/
    private int lineColor = DEFAULT_LINE_COLOR;

    /**
     * A value of 1 (ORIENTATION_VERTICAL) draws vertically; any other value draws horizontally.
     */
    private int dashOrientation;
    /**
     * Set in onMeasure and read by the draw loops as the length to fill, so it stays zero until
     * the first measure pass.
     */
    private int widthSize;
    private int heightSize;

    /** 默认
     * 虚线段之间的间隔 **/
    private static final int DEFAULT_DASH_WIDTH = 4;

    /** 每段虚线的长度 **/
    private static final int DEFAULT_LINE_WIDTH = 4;

    /** 线的粗细 **/
    private static final int DEFAULT_LINE_HEIGHT = 2;

    /** 虚线的颜色 **/
    private static final int DEFAULT_LINE_COLOR = Color.GRAY;

    /** 虚线的方向  默认为水平方向 **/
    private static final int DEFAULT_DASH_ORIENTATION = 0;

    /** 水平方向 **/
    private static final int ORIENTATION_HORIZONTAL = 0;

    /** 垂直方向 **/
    private static final int ORIENTATION_VERTICAL = 1;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // These dp values replace the field defaults: 5 dp dashes separated by 8 dp gaps, 1 dp
        // thick.
        dashWidth = (CommUtils.dip2px(context, 8));
        lineWidth = CommUtils.dip2px(context, 5);
        lineHeight = CommUtils.dip2px(context, 1);
        lineColor = Color.parseColor("#AAAAAA");
        dashOrientation = 0;

        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dashOrientation == ORIENTATION_VERTICAL) {
            drawVerticalLine(canvas);
        } else {
            drawHorizontalLine(canvas);
        }
    }

    /**
     * 绘制水平虚线
     */
    private void drawHorizontalLine(Canvas canvas) {
        // save and restore undo the cumulative translations made by the loop, so later drawing on
        // this canvas is not shifted.
        canvas.save();
        float[] points = new float[]{
                0, 0,
                lineWidth, 0,
        };
        // The stroke is centred on y = 0, so shifting down by half its width keeps the top half
        // inside the view.
        float dyPos = lineHeight / 2;
        canvas.translate(0, dyPos);
        // dxPos only counts distance while translate does the moving. A dash starts at each 13 dp
        // step while its start is within widthSize, so the last dash can run past the end: a 30 dp
        // width draws dashes at 0, 13 and 26 dp.
        for (float dxPos = 0; dxPos <= widthSize; dxPos += lineWidth + dashWidth) {
            canvas.drawLines(points, mPaint);
            canvas.translate(lineWidth + dashWidth, 0);
        }
        canvas.restore();
    }

    /**
     * 绘制垂直虚线
     */
    private void drawVerticalLine(Canvas canvas) {
        canvas.save();

        float[] points = new float[]{
                0, 0,
                0, lineWidth,
        };
        // Same stamping as the horizontal case with the axes swapped, shifted right by half the
        // stroke.
        float dxPos = lineHeight / 2;
        canvas.translate(dxPos, 0);
        for (float dyPos = 0; dyPos <= heightSize; dyPos += lineWidth + dashWidth) {
            canvas.drawLines(points, mPaint);
            canvas.translate(0, lineWidth + dashWidth);
        }
        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width available for dashes is the given size minus horizontal padding.
        widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        if (dashOrientation == 0) {
            // The cross dimension collapses to the stroke thickness, truncated to int.
            setMeasuredDimension(widthSize, (int) lineHeight);
        } else {
            setMeasuredDimension((int) lineHeight, heightSize);
        }
    }

}
