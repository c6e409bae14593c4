package com.brarolin.sdk.activity;

import android.os.Bundle;

import com.brarolin.sdk.mvp.base.BaseActivity;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * Demo second page: opened from TheFirstActivity's next page, so the SDK's floating views follow
 * the switch between activities. Back returns to the first page.
 */
public class TheTwoTestActivity extends BaseActivity {

    @Override
    protected void initPresenters() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResourceUtils.getLayoutId(this, "activity_the_demo_two"));
    }
}
