/*
 * Shows a dialog with a text field prefilled from the "name" argument, plus cancel and confirm
 * buttons. onCreateDialog inflates the layout into mRootView, and onActivityCreated later finds
 * the views inside it and wires the clicks, so that order is required. Confirm trims the input and
 * shows a toast if the result is empty; otherwise it passes the name to the listener given to
 * setLister. The dialog itself does not close on confirm.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;

/**
 * 重命名弹框:输入框带出原名,确定时把新名字交给监听(由监听决定何时关闭)
 */
public class RenameDialog extends DialogFragment {

    private View mRootView;
    BtnLister mBtnLister;

    /**
     * Builds the arguments Bundle under the key "name". Pass it to setArguments before showing, so
     * that onActivityCreated can prefill the field.
     */
    public static Bundle getBundle(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText nameEdit = (EditText) MResourceUtils.getView(mRootView, "name_edit");
        TextView cancle = (TextView) MResourceUtils.getView(mRootView, "cancle");
        TextView sure = (TextView) MResourceUtils.getView(mRootView, "sure");
        Bundle b = getArguments();
        if (b != null) {
            nameEdit.setText(b.getString("name"));
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            nameEdit.setSelection(nameEdit.getText().length());
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty: for example, "  " becomes
                // "" and triggers the toast.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener set, a valid name goes nowhere and the dialog stays open.
                if (mBtnLister != null) {
                    mBtnLister.sure(name);
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_rename"), null, false);
        dialog.setContentView(mRootView);
        // A touch outside the dialog does not close it; cancelable is left unchanged here.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // Width is the portrait screen width minus 40dp. For example, a 1080-pixel width with 40dp
        // converting to 120 px gives a 960-pixel dialog.
        lay.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        return dialog;
    }

    public void setLister(BtnLister lister) {
        mBtnLister = lister;
    }

    public interface BtnLister {
        void sure(String str);
    }
}
