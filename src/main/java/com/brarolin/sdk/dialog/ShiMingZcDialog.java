/*
 * Shows a fixed-text dialog with a title, a numbered policy body and one button that dismisses it.
 * onCreateDialog inflates the layout into mRootView, and onActivityCreated then fills the texts
 * and wires the button, so the views exist before they are set.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;

/**
 * 实名认证页的《防沉迷政策》说明弹框
 */
public class ShiMingZcDialog extends DialogFragment {

    private View mRootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView title = (TextView) MResourceUtils.getView(mRootView, "title");
        TextView content = (TextView) MResourceUtils.getView(mRootView, "content");
        TextView sure = (TextView) MResourceUtils.getView(mRootView, "sure");
        title.setText("防沉迷政策");
        // The body is one string with \n breaks, so each numbered rule starts on its own line.
        content.setText("根据国家有关防止未成年人沉迷网络游戏的规定，所有用户须使用有效身份信息完成实名认证。\n"
                + "1.未完成实名认证的用户不能进入游戏。\n"
                + "2.未成年人仅可在规定的时段内进入游戏，其余时段无法登录。\n"
                + "3.未满8周岁的用户不提供游戏付费服务；8周岁以上的未成年人，单次与每月的充值金额受到限制。");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_shiming_zc"), null, false);
        // Unlike RenameDialog, this dialog does not call setCanceledOnTouchOutside, so the default
        // outside-touch behavior of Dialog applies.
        dialog.setContentView(mRootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // Width follows the same rule as RenameDialog, the portrait screen width minus 40dp, and
        // the height wraps the content.
        lay.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        return dialog;
    }
}
