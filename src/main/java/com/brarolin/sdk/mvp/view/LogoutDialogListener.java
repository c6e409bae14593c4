/*
 * Handles the switch-account dialog's buttons: both dismiss MineView.changeAccountDialog, and
 * confirm then logs out through SdkManager with false, where MineView.logout passes true.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.SdkManager;

class LogoutDialogListener implements NormalDialog.BtnLister{
    final MineView mineView;
    LogoutDialogListener(MineView mineView){
        this.mineView=mineView;
    }

    @Override
    public void cancle() {
        mineView.changeAccountDialog.dismiss();
    }

    @Override
    public void sure() {
        mineView.changeAccountDialog.dismiss();
        SdkManager.getInstance().loginOut(false);
    }
}
