/*
 * Draws a red count badge behind white 10sp text. onMeasure sizes the badge from the text length
 * alone, and onDraw picks a shape from that same length before TextView draws the text on top.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ScreenUtil;

public class CountTextView extends TextView {
	private Paint                  mPaint;
	/** TextView的高度  **/
	private int                    mNormalSize = ScreenUtil.getPxByDp(14);

	public CountTextView(Context context) {
		super(context);
		init();
	}

	public CountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#f74c31"));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For empty text the view is mNormalSize wide, so with 14 dp the offset is (14 - 10) / 2 =
		// 2 dp and the oval spans 2 to 12 dp, a 10 dp dot centred in the badge.
		if(getText().length() == 0){
			int offset = (getMeasuredWidth() -ScreenUtil.getPxByDp(10))/2;
	        int size = getMeasuredWidth()- offset;
	        RectF oval = new RectF(offset,offset,size,size);
	        canvas.drawOval(oval, mPaint);
		}else if(getText().length() == 1){
			RectF oval = new RectF(0, 0, mNormalSize, mNormalSize);
			canvas.drawOval(oval, mPaint);
		}else if(getText().length() > 1){
	        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
	        canvas.drawRoundRect(rect, getMeasuredHeight()/2, getMeasuredHeight()/2, mPaint);
		}
		// Called last so the text is painted over the shape.
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. One character or none gives a square, and each extra
		// character adds 10 dp, e.g. "123" is 14 + 20 = 34 dp wide by 14 dp high.
		int realWidth = getText().length() > 1 ? mNormalSize+ScreenUtil.getPxByDp((getText().length()-1) * 10) : mNormalSize;
		int realHeight = mNormalSize;
		setMeasuredDimension(realWidth, realHeight);
	}
	
}
