/*
 * Builds the SDK's two kinds of dialog from resources looked up by name through MResourceUtils: a
 * loading dialog that is returned unshown, and a confirm dialog that is shown at once. The confirm
 * dialog hands its button taps to CancelClickListener and SureClickListener. Both call back into
 * DialogButtonListener with the same Dialog, so closing the dialog is left to the caller. Both
 * kinds use the style named dialog, except loading dialogs built with cancancel false, which use
 * dialog2.
 */
package com.brarolin.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.weight.MyScrollView;

public class DialogUtils {
    /**
     * Button callbacks for showConfirmDialog. Each receives the dialog, so the implementer decides
     * when to dismiss it.
     */
    public interface DialogButtonListener {
        public void onSure(Dialog dialog);

        public void onCancel(Dialog dialog);
    }

    // 创建转圈加载框等待
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancancel) {
        // cancancel only chooses between the two style resources. setCancelable(true) below
        // applies in both cases.
        int dialogStyle = MResourceUtils.getStyleId(context, "dialog");
        if(!cancancel){
            dialogStyle = MResourceUtils.getStyleId(context, "dialog2");
        }
        Dialog dialog = new Dialog(context, dialogStyle);
        dialog.setContentView(MResourceUtils.getLayoutId(context, "dialog_system_loading"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Only the exact empty string keeps the layout's own text. A null msg passes this check
        // and reaches setText.
        if (!"".equals(msg)) {
            TextView tv = dialog.findViewById(MResourceUtils.getViewId(context, "text"));
            tv.setText(msg);
        }
        return dialog;
    }

    // 弹窗 带确认信息 确定和取消按钮
    public static void showConfirmDialog(Context context, String title, String msg, String cance, String sure, final DialogButtonListener callback) {
        int dialogStyle = MResourceUtils.getStyleId(context, "dialog");
        final Dialog dialog = new Dialog(context, dialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(MResourceUtils.getLayoutId(context, "dialog_normal"), null, false);

        dialog.setContentView(view);
        // Cancel, outside touches and the back key are all blocked. The dialog therefore closes
        // only when a callback dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the portrait screen width from CommUtils minus 40dp converted to pixels. For
        // example, 1080px with 40dp at 120px gives 960px.
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        TextView tv_title = (TextView) MResourceUtils.getView(view, "title");
        TextView tv_content = (TextView) MResourceUtils.getView(view, "content");
        TextView tv_cancle = (TextView) MResourceUtils.getView(view, "cancle");
        TextView tv_sure = (TextView) MResourceUtils.getView(view, "sure");

        // 最大高度
        MyScrollView scroll = (MyScrollView) MResourceUtils.getView(view, "scroll");
        // The scroll area's maximum height is also derived from the portrait width, minus 215dp.
        // For example, 1080px minus 645px gives 435px.
        scroll.setMaxHeight(CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context, 215));

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        // An empty or null msg leaves the content view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(msg)) {
            tv_content.setText(msg);
        }


        // Each button is shown, and gets its listener, only when its label is non-empty. Because
        // back is consumed, at least one label is needed for the user to be able to close the
        // dialog.
        if (TextUtils.isEmpty(cance)) {
            tv_cancle.setVisibility(View.GONE);
        } else {
            tv_cancle.setText(cance);
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setOnClickListener(new CancelClickListener(callback, dialog));
        }

        if (TextUtils.isEmpty(sure)) {
            tv_sure.setVisibility(View.GONE);
        } else {
            tv_sure.setText(sure);
            tv_sure.setVisibility(View.VISIBLE);
            tv_sure.setOnClickListener(new SureClickListener(callback, dialog));
        }

        dialog.show();
    }
}
