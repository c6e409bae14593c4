/*
 * Handles the two buttons of MineView's app prompt: either button dismisses gameBoxDialog, and
 * confirm then calls CommUtils.startGameBox with a StepBoxBean whose step-in flag is MAIN_PAGE.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;

class GameBoxDialogListener implements NormalDialog.BtnLister{
    final MineView mineView;
    GameBoxDialogListener(MineView mineView){
        this.mineView=mineView;
    }

    @Override
    public void cancle() {
        mineView.gameBoxDialog.dismiss();
    }

    @Override
    public void sure() {
        mineView.gameBoxDialog.dismiss();

        StepBoxBean bean = new StepBoxBean();
        bean.setStepInFlag("MAIN_PAGE");
        CommUtils.startGameBox(mineView.mContext,bean);
    }
}
