/*
 * Shows a menu screen whose content comes entirely from a MainMenuView; onCreate inflates the
 * named layout through that view, then runs its view setup and data setup in that order.
 */
package com.brarolin.sdk.activity;

import android.os.Bundle;

import com.brarolin.sdk.mvp.base.BaseActivity;
import com.brarolin.sdk.mvp.view.MainMenuView;
import com.brarolin.sdk.utils.MResourceUtils;

public class TheFirstActivity extends BaseActivity {

    private MainMenuView mView;

    @Override
    protected void initPresenters() {
        mView = new MainMenuView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView must already be set by initPresenters when super.onCreate returns, because it is
        // used straight after.
        setContentView(mView.obtainRootView(MResourceUtils.getLayoutId(this,"activity_the_demo_first")));
        mView.initView();
        mView.initData();
    }

}
