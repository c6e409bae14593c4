/*
 * Countdown dialog that shows 3, 2 and 1, then closes itself and starts recording through
 * LineRecordUtils. Its two buttons close it early and notify an optional BtnClick listener
 * instead. onCreateDialog builds a window that cannot be cancelled, sized to the screen's long
 * side by its short side. onActivityCreated then finds the views, attaches the progress listener
 * and starts the countdown.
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
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.weight.DownTimeView;

public class DownTimeDialog extends DialogFragment {

    private View mRootView;
    BtnClick mBtnClick;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DownTimeView downView = (DownTimeView) MResourceUtils.getView(mRootView, "down_view");
        TextView cancelBtn = (TextView) MResourceUtils.getView(mRootView, "btn_cancel");
        TextView stepBtn = (TextView) MResourceUtils.getView(mRootView, "btn_step");

        downView.setText("3");
        // The listener is registered under code 4097 and onProgress checks for the same code, so
        // the two values must change together.
        downView.setCountdownProgressListener(4097, new DownTimeView.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (what == 4097) {

                    // Labels change only on the exact progress values 99, 66, 33 and 1. A progress
                    // sequence that skips one of them leaves the previous label showing, and if it
                    // skips 1 the dialog never closes by itself.
                    if (progress == 99) {
                        downView.setText("3");
                    } else if (progress == 66) {
                        downView.setText("2");
                    } else if (progress == 33) {
                        downView.setText("1");
                    } else if (progress == 1) {
                        // dismissAllowingStateLoss lets the dialog close even after the host has
                        // saved its state. Recording starts after the dismiss has been requested.
                        DownTimeDialog.this.dismissAllowingStateLoss();
                        LineRecordUtils.getInstance().openRecord();
                    }

                }
            }
        });
        downView.start();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then call the listener. When mBtnClick is null,
                // the dialog just closes.
                DownTimeDialog.this.dismiss();
                if (DownTimeDialog.this.mBtnClick != null) {
                    DownTimeDialog.this.mBtnClick.clickCancel();
                }
            }
        });

        stepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownTimeDialog.this.dismiss();
                if (DownTimeDialog.this.mBtnClick != null) {
                    DownTimeDialog.this.mBtnClick.clickStep();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));

        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_down_time"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Swallows the back key. Together with setCancelable(false), this means the dialog
                // closes through the buttons or when the countdown ends.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int height = 0;
        int width = 0;
        // The width takes the larger screen dimension and the height the smaller, in either
        // orientation. Example: a 1080x2340 portrait screen gives width 2340 and height 1080.
        if (GlobalConfig.screenWidth > GlobalConfig.screenHeight) {
            height = GlobalConfig.screenHeight;
            width = GlobalConfig.screenWidth;
        } else {
            height = GlobalConfig.screenWidth;
            width = GlobalConfig.screenHeight;
        }

        // 10dp comes off each dimension. At density 3 that is 30 px, so 2340x1080 becomes
        // 2310x1050.
        lp.width = width - CommUtils.dip2px(SdkManager.getApplicationContext(), 10);
        lp.height = height - CommUtils.dip2px(SdkManager.getApplicationContext(), 10);
        dialogWindow.setAttributes(lp);

        return dialog;
    }


    public interface BtnClick {
        void clickCancel();

        void clickStep();
    }

    public void setClickLister(BtnClick btnClick) {
        mBtnClick = btnClick;
    }

}
