/*
 * Runs after LinePointListView.saveLinePoints succeeds. It stores the adapter's current point data
 * through LinePointUtils, hides the settings page and shows the small view and line point views
 * again. It then calls SdkManager's stopped and started callbacks for the owner's activity in that
 * order, and finally calls checkShowDialog.
 */
package com.brarolin.sdk.mvp.view;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.floatview.LinePointIm;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

class SavePointCallback implements CommUtils.RequestLister {
    final LinePointListView owner;

    SavePointCallback(LinePointListView listView) {
        this.owner = listView;
    }

    @Override
    public void success() {
        LinePointUtils.getInstance().savePointSetting(this.owner.adapter.getData(), true);


        PageOperaIm.getInstance().hide();//隐藏触点设置页

        SmallViewIm.getInstance().show();
        LinePointIm.getInstance().show();

        SdkManager.getInstance().onActivityStopped(this.owner.mActivity, true);
        SdkManager.getInstance().onActivityStarted(this.owner.mActivity, true);

        LinePointUtils.getInstance().checkShowDialog();
    }
}
