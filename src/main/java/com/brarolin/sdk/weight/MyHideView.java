/*
 * Wraps an inflated overlay holding an image, a label and an arrow, and looks up each child by
 * resource name when constructed. Tapping the outer container asks the HideIm singleton to hide.
 * Callers can read the image's screen position, recolor the image and label, and toggle the arrow
 * together with a dimmed background.
 */
package com.brarolin.sdk.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.HideIm;

public class MyHideView extends FrameLayout {
    private Context mContext;
    private ImageView mChaImg;
    private TextView mChaTxt;
    private ImageView mArrowImg;
    private RelativeLayout mOutRel;

    public MyHideView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Layout and view ids are resolved by name at runtime. Inflating with this as root
        // attaches the layout as children, so the findViewById calls below search it.
        LayoutInflater.from(mContext).inflate(MResourceUtils.getLayoutId(mContext, "layout_my_hide"), this);
        mChaImg = (ImageView) findViewById(MResourceUtils.getViewId(getContext(), "img_cha"));
        mChaTxt = (TextView) findViewById(MResourceUtils.getViewId(getContext(), "cha_txt"));
        mArrowImg = (ImageView) findViewById(MResourceUtils.getViewId(getContext(), "arrow_bottom"));
        mOutRel = (RelativeLayout) findViewById(MResourceUtils.getViewId(getContext(), "out_rel"));
        mOutRel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the outer container triggers hide.
                HideIm.getInstance().hide();
            }
        });
    }

    /**
     * Returns the image's x and y on screen in a new two-element array; the values are only
     * meaningful after layout.
     */
    public int[] getLocation(){
        int location[] = new int[2];
        mChaImg.getLocationOnScreen(location);
        return location;
    }


    /**
     * 设置明亮度
     *
     * @param isBright true 明亮，与主题色一致; false 低调，与白色一致;
     */
    public void setBright(boolean isBright) {
        // The same color is applied to the image tint and the label: the theme color when bright,
        // white otherwise.
        mChaImg.setColorFilter(isBright ?
                MResourceUtils.getColor(mContext, "color_theme") : MResourceUtils.getColor(mContext, "color_white"));
        mChaTxt.setTextColor(isBright ?
                MResourceUtils.getColor(mContext, "color_theme") : MResourceUtils.getColor(mContext, "color_white"));
    }

    /**
     * 显示或隐藏箭头
     */
    public void setShowArrow(boolean show) {
        // Returns early when the arrow view was not found, leaving the background unchanged as
        // well.
        if (mArrowImg == null){
            return;
        }
        if (show) {
            // Showing the arrow also dims the container with semi-transparent black; hiding it
            // clears the container to fully transparent.
            mOutRel.setBackgroundColor(Color.parseColor("#80000000"));
            mArrowImg.setVisibility(VISIBLE);
        } else {
            mArrowImg.setVisibility(GONE);
            mOutRel.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }


}
