/*
 * Covers the activity with a full-screen translucent dialog that receives every touch and routes
 * it by mType. When mType is 1, the event goes to LineRecordUtils, first to touchWay and then to
 * dispatchTouchEvent. Any other value sends it only to LinePointUtils.
 */
package com.brarolin.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;

import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;

/**
 * 全屏透明弹框,盖在游戏上接住触摸:
 * 1 录制中,触摸先记下(touchWay)再交给游戏;2 连点中,触摸交给游戏
 */
public class TransparentDialog extends Dialog {

    private final int mType;

    public TransparentDialog(Activity activity, int layoutId, int type) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mType = type;
        setContentView(layoutId);
        // setCancelable(false) stops the back key from closing the overlay.
        setCancelable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mType == 1) {
            LineRecordUtils.getInstance().touchWay(ev);
            LineRecordUtils.getInstance().dispatchTouchEvent(ev);
        } else {
            LinePointUtils.getInstance().dispatchTouchEvent(ev);
        }
        // super.dispatchTouchEvent is never called, so the dialog's own views do not handle the
        // event, and returning true marks it as consumed.
        return true;
    }
}
