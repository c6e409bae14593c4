/*
 * Handles the two buttons of LinePointSettingView's unsaved-changes exit dialog. Both buttons
 * dismiss that view's exitDialog, and only confirming also calls LinePointUtils exit.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.LinePointUtils;

class ExitDialogListener implements NormalDialog.BtnLister {
    final LinePointSettingView settingView;

    ExitDialogListener(LinePointSettingView view) {
        this.settingView = view;
    }

    @Override
    public void cancle() {
        this.settingView.exitDialog.dismiss();
    }

    @Override
    public void sure() {
        this.settingView.exitDialog.dismiss();
        LinePointUtils.getInstance().exit();
    }
}
