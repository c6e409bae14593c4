/*
 * Confirmation dialog that cannot be cancelled. onCreateDialog builds the window and inflates the
 * view, and onActivityCreated then caps the scroll height and wires the sure button. The back key,
 * outside touches and cancel are all blocked, so the sure button is the only control here that
 * closes it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.weight.MyScrollView;

public class DeafaultLoginDialog extends DialogFragment {

    private TextView mSure;
    private MyScrollView mMyScrollView;
    private View mRootView;
    BtnLister mBtnLister;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateDialog has already run by this point, so mRootView is inflated and its views can
        // be looked up.
        mSure = (TextView) MResourceUtils.getView(mRootView, "sure");

        mMyScrollView = (MyScrollView) MResourceUtils.getView(mRootView, "scroll");
        // The maximum height is CommUtils.getScreenWith(PORTRAIT) minus 215dp. Example: 1080 px at
        // density 3 gives 1080 - 645 = 435 px.
        int screenWith = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT);
        int getScreenHeight = screenWith - CommUtils.dip2px(getActivity(), 215);
        mMyScrollView.setMaxHeight(getScreenHeight);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies the listener. The listener is skipped if
                // setLister was never called.
                dismiss();
                if (mBtnLister != null) {
                    mBtnLister.sure();
                }
            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));

        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_default_login"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes only the back key, on both down and up events. Returning false lets
                // every other key through.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the portrait screen width minus 40dp, for example 1080 - 120 = 960 px at
        // density 3. The height wraps its content.
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dialog;
    }


    public interface BtnLister {
        void sure();
    }

    public void setLister(BtnLister btnLister) {
        mBtnLister = btnLister;
    }

}
