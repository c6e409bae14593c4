/*
 * Handles the two buttons of AccountCenterView's bind-phone dialog: both close it through the
 * view's bindDialog field, and confirming also opens the phone binding page.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

//绑定手机号弹窗的回调监听
class BindPhoneDialogListener implements NormalDialog.BtnLister {
    final AccountCenterView view;

    BindPhoneDialogListener(AccountCenterView addFloatWindowView) {
        view = addFloatWindowView;
    }

    @Override
    public void cancle() {
        view.bindDialog.dismiss();
    }

    @Override
    public void sure() {
        view.bindDialog.dismiss();
        PageOperaIm.getInstance().showView(PageType.PHONE_BIND_PAGE,false,null,null,4);
    }
}
