package com.brarolin.sdk.mvp.base;

import android.view.View;

/**
 * What every MVP view offers its presenter: its root view, toasts and a loading dialog.
 */
public interface IBaseView {

    View obtainRootView(int layoutId);

    void showToast(String msg);

    void showLoadingView(String msg);

    void dismissLoadingView();

    void onViewDestroy();
}
