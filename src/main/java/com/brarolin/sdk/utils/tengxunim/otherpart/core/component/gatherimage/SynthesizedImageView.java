/*
 * An image view that only passes its three constructors to ShadeImageView and adds no behavior of
 * its own, so it can be inflated from XML or created in code.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import com.brarolin.sdk.weight.ShadeImageView;

/**
 * 头像图片(圆角),用在群与分享消息上
 */
public class SynthesizedImageView extends ShadeImageView {

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
