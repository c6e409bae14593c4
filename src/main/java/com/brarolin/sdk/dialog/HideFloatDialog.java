/*
 * Shows a modal dialog whose confirm button hides the SmallViewIm singleton, with a checkbox frame
 * whose choice is saved through SpUtils.setHideOrShow. onCreateDialog inflates the layout into
 * mRootView and sizes the window. onActivityCreated, called afterwards by the lifecycle, finds the
 * views in that root and wires the clicks. Both buttons close the dialog and set
 * GlobalConfig.isReady to true; they differ only in the hide call.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

public class HideFloatDialog extends DialogFragment {
    private View mRootView;
    private TextView mCancle;
    private TextView mSure;
    View mSelectNo;
    ImageView mSelectYes;
    FrameLayout mSelectFram;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSelectNo = MResourceUtils.getView(mRootView,"select_no");
        mSelectYes= MResourceUtils.getView(mRootView,"select_yes");

        mCancle = MResourceUtils.getView(mRootView,"cancle");
        mSure = MResourceUtils.getView(mRootView,"sure");
        mSelectFram = MResourceUtils.getView(mRootView,"fram_default");

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Set on both paths, so the flag ends true whichever button is pressed.
                GlobalConfig.isReady = true;
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                GlobalConfig.isReady = true;
                // Only confirm hides the SmallViewIm view; cancel leaves it as it is.
                SmallViewIm.getInstance().hide();
            }
        });

        mSelectFram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame's content description holds the toggle state: "no" switches to yes,
                // and any other text switches to no. The two icons are shown one at a time, and
                // the choice is saved immediately, before either button is pressed. The saved
                // value is not read back when the dialog opens, so the first state comes from the
                // layout.
                if (mSelectFram.getContentDescription().toString().equals("no")){
                    mSelectNo.setVisibility(View.GONE);
                    mSelectYes.setVisibility(View.VISIBLE);
                    mSelectFram.setContentDescription("yes");
                    SpUtils.getInstance().setHideOrShow(true);
                }else {
                    mSelectNo.setVisibility(View.VISIBLE);
                    mSelectYes.setVisibility(View.GONE);
                    mSelectFram.setContentDescription("no");
                    SpUtils.getInstance().setHideOrShow(false);
                }
            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_float_hide"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, outside touches are ignored and the key listener
        // consumes back, so the buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode== KeyEvent.KEYCODE_BACK){
                    return true;
                }else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the portrait screen width less dip2px(40), and the height wraps the content,
        // the same sizing GoneJuDialog uses.
        layoutParams.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)- CommUtils.dip2px(getActivity(),40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }


}
