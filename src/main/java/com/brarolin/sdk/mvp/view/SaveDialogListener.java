/*
 * Handles the buttons of LinePointSettingView's save confirmation dialog. Both buttons dismiss
 * that view's saveDialog, and confirming then calls clearTouch on the PointTouchFragment at pager
 * index 0.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.PointTouchFragment;

class SaveDialogListener implements NormalDialog.BtnLister {
    final LinePointSettingView settingView;

    SaveDialogListener(LinePointSettingView view) {
        this.settingView = view;
    }

    @Override
    public void cancle() {
        this.settingView.saveDialog.dismiss();
    }

    @Override
    public void sure() {
        this.settingView.saveDialog.dismiss();
        ((PointTouchFragment) this.settingView.fragments.get(0)).clearTouch();
    }
}
