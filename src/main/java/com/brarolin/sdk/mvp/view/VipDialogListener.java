/*
 * Handles the buttons of GiftListView's membership prompt. Cancel dismisses owner.vipDialog.
 * Confirm opens the game box on VIP_OPEN_PAGE with the owner's context, then dismisses the dialog.
 * Both paths read the owner's vipDialog field, which showVipDialog sets before attaching this
 * listener.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.CommUtils;

    class VipDialogListener implements NormalDialog.BtnLister {
        final GiftListView owner;

        VipDialogListener(GiftListView owner) {
            this.owner = owner;
        }

        @Override
        public void cancle() {
            owner.vipDialog.dismiss();
        }

        @Override
        public void sure() {
            //跳转开通月卡页
            StepBoxBean stepBoxBean = new StepBoxBean();
            stepBoxBean.setStepInFlag("VIP_OPEN_PAGE");
            // The game box is opened before the dismiss, so the dialog closes only after the jump
            // has been requested.
            CommUtils.startGameBox(owner.mContext, stepBoxBean);
            owner.vipDialog.dismiss();
        }
    }
