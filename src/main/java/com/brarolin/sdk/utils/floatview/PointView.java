/*
 * A draggable marker that shows a point's number over two stacked images. Dragging works only
 * while LinePointUtils reports that playback is not possible. On release the clamped position is
 * written into the matching PointBean in LinePointUtils' point list. playStatus changes the tint
 * of the upper image, refreshSize sets both images to the size from LinePointSetting, and setScale
 * is driven by PointFloatIm's pulse animation.
 */
package com.brarolin.sdk.utils.floatview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.utils.LinePointSetting;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.v7v4need.content.ContextCompat;

import java.util.List;

public class PointView extends FrameLayout {
    private ImageView mImgBack0;
    private ImageView mImgBack1;
    /**
     * Largest allowed X (the parent width minus this view's width), computed by updateSize at the
     * start of each drag.
     */
    protected int mScreenWidth;
    private int mScreenHeight;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. Moves are measured from these, so the
     * offset stays correct while the view slides under the finger.
     */
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    private TextView mNumTxt;
    private int mNumPoint = 0;
    LinearLayout mFirstLin;
    private float mDesX = 0;
    private float mDesY = 0;
    public PointView(Context context,int id,int num){
        this(context,null,0);
        // The layout is inflated into this view before init, because init looks up the inflated
        // children. mNumPoint is set first because init displays it.
        inflate(context,id,this);
        mNumPoint = num;
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        mNumTxt= MResourceUtils.getView(this,"point_num_txt");
        mImgBack0= MResourceUtils.getView(this,"img_back_0");
        mImgBack1= MResourceUtils.getView(this,"img_back_1");
        mFirstLin= MResourceUtils.getView(this,"first_notice");
        // The index starts at zero but is shown from one, so index 0 is labelled "1".
        mNumTxt.setText((mNumPoint + 1) + "");
        refreshSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不在播放中才可以进行操作
        if (event != null && !LinePointUtils.getInstance().isCanPlay()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    changeOriginalTouchParams(event);
                    updateSize();
                    break;
                case MotionEvent.ACTION_MOVE:
                    HideIm.getInstance().showButInVisibility();
                    updateViewPosition(event);
                    break;
                case MotionEvent.ACTION_UP:
                    HideIm.getInstance().hide();
                    updateViewPosition(event);
                    List<PointBean> pointArray = LinePointUtils.getInstance().getPointArray();
                    // mNumPoint is used directly as the list index, so the stored coordinates land
                    // on the bean at that position.
                    if (pointArray != null && pointArray.get(mNumPoint) != null) {
                        pointArray.get(mNumPoint).setX(mDesX);
                        pointArray.get(mNumPoint).setY(mDesY);
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    protected void updateSize() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            // Example: a parent 1080 wide and a view 120 wide give a maximum X of 960. The height
            // is stored whole, and the view's own height is subtracted when clamping.
            mScreenWidth = viewGroup.getWidth() - getWidth();
            mScreenHeight = viewGroup.getHeight();
        }
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    /**
     * Example: view at x=100, finger down at raw x=300 and moved to raw x=50 gives 100 - 250 =
     * -150, which is clamped to 0.
     */
    private void updateViewPosition(MotionEvent event) {
        // 限制不可超出屏幕宽度
        mDesX = mOriginalX + event.getRawX()
                - mOriginalRawX;

        if (mDesX < 0) {
            mDesX = 0;
        }
        if (mDesX > mScreenWidth) {
            mDesX = mScreenWidth;
        }
        setX(mDesX);

        // 限制不可超出屏幕高度
        mDesY = mOriginalY + event.getRawY()
                - mOriginalRawY;

        if (mDesY < 0) {
            mDesY = 0;
        }
        // The bottom limit is the parent height minus the view height, read at each move.
        if (mDesY > mScreenHeight - getHeight()) {
            mDesY = mScreenHeight - getHeight();

        }
        setY(mDesY);
    }

    public void playStatus(int playStatus){
        // Guards against calls made before the children are found. Values other than 1 and 2
        // change nothing.
        if (mImgBack0 == null){
            return;
        }
        switch (playStatus){
            case 1:
                // State 1 shows the lower image and tints the upper one with the theme color.
                // State 2 hides the lower image and tints the upper one white.
                mImgBack0.setVisibility(VISIBLE);
                mImgBack1.setImageTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(SdkManager.getApplicationContext(),
                                MResourceUtils.getColorId(SdkManager.getApplicationContext(),"color_theme"))));
                break;
            case 2:
                mImgBack0.setVisibility(GONE);
                mImgBack1.setImageTintList(ColorStateList.valueOf(
                        ContextCompat.getColor(SdkManager.getApplicationContext(),
                                MResourceUtils.getColorId(SdkManager.getApplicationContext(),"color_white"))));
                break;
        }
    }

    public void setNum(int num){
        mNumPoint = num;
        mNumTxt.setText((mNumPoint+1) + "");
    }

    public void showNotice(){
        mFirstLin.setVisibility(VISIBLE);
        // The notice is hidden 3000 ms later by a task on MainHandler.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirstLin.setVisibility(GONE);
            }
        },3000);
    }

    public void refreshSize(){
        if (mImgBack0 == null){
            return;
        }
        ViewGroup.LayoutParams params0 = mImgBack0.getLayoutParams();
        // Both images become the same square size in pixels, taken from LinePointSetting.
        params0.width = LinePointSetting.getInstance().getSizeInPx();
        params0.height = LinePointSetting.getInstance().getSizeInPx();
        mImgBack0.setLayoutParams(params0);

        ViewGroup.LayoutParams params1 = mImgBack1.getLayoutParams();
        params1.width = LinePointSetting.getInstance().getSizeInPx();
        params1.height = LinePointSetting.getInstance().getSizeInPx();
        mImgBack1.setLayoutParams(params1);
    }

    public void setScale(float scale){
        // Only the upper image and the number are scaled, each around its own pivot. The lower
        // image keeps its size.
        mImgBack1.setScaleX(scale);
        mImgBack1.setScaleY(scale);
        mNumTxt.setScaleX(scale);
        mNumTxt.setScaleY(scale);
    }
}
