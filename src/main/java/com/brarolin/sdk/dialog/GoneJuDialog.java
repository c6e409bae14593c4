/*
 * Shows a modal dialog with a cancel button, a confirm button and a tappable checkbox row whose
 * state is stored through SpUtils as the not-show-notice-again flag. onCreateDialog builds the
 * window and inflates the layout into mRootView. The fragment lifecycle then calls
 * onActivityCreated, which looks up the child views in that root and wires their clicks. Button
 * presses are only forwarded to the BtnLister given to setLister, and neither button dismisses the
 * dialog itself, so closing it is left to the caller.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SpUtils;

public class GoneJuDialog extends DialogFragment {
    private View mRootView;
    private TextView mCancel;
    private TextView mSure;
    ImageView mSelectImg;
    private LinearLayout mSelectLin;
    BtnLister mBtnLister;
    /**
     * Stores the receiver for button presses. It can be set any time before a tap; with none set,
     * taps on cancel or sure do nothing.
     */
    public void setLister(BtnLister btnLister){
        mBtnLister = btnLister;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCancel = MResourceUtils.getView(mRootView, "cancle");
        mSure = MResourceUtils.getView(mRootView, "sure");
        mSelectImg = MResourceUtils.getView(mRootView,"select_img");
        mSelectLin = MResourceUtils.getView(mRootView,"select_lin");
        // Starts the checkbox icon from the saved flag, so reopening the dialog shows the last
        // choice.
        if (SpUtils.getInstance().isNotShowNoticeAgain()){
            mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_yes"));
        }else {
            mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_no"));

        }
        mSelectLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the saved flag, writes its opposite at once and swaps the icon to
                // match, so the choice is kept even if the user then presses cancel.
                if (SpUtils.getInstance().isNotShowNoticeAgain()){
                    SpUtils.getInstance().setNotShowNoticeAgain(false);
                    mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_no"));
                }else {
                    mSelectImg.setImageResource(MResourceUtils.getDrawableId(getActivity(),"icon_oval_yes"));
                    SpUtils.getInstance().setNotShowNoticeAgain(true);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnLister != null){
                    mBtnLister.cancle();
                }
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnLister != null){
                    mBtnLister.sure();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_gongju"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, outside touches are ignored and the key listener below
        // consumes back, so the two buttons are the only way forward.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the portrait screen width less dip2px(40). For example, a 1080-pixel width with
        // dip2px returning 120 gives a 960-pixel dialog, and the height follows the content.
        layoutParams.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)- CommUtils.dip2px(getActivity(),40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Callbacks for the two buttons, spelled as the code spells them: cancle fires from the cancle
     * view and sure from the sure view.
     */
    public interface BtnLister{
        void cancle();
        void sure();
    }
}
