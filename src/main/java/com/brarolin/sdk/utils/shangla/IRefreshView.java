package com.brarolin.sdk.utils.shangla;

import android.view.View;

/**
 * 头部 / 底部视图:随拉动、刷新、结束改变样子
 */
public interface IRefreshView {

    View getView();

    /** fraction: 拉动距离 / 视图高度,>=1 时松手即刷新 */
    void onPulling(float fraction);

    void startAnim();

    void reset();
}
