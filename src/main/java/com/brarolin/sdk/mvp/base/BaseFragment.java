/*
 * Adds presenter setup to LazyFragment: initPresenters runs in onCreate, before the view is built
 * and before any lazy loadData call, and a page type can be stored and read back.
 */
package com.brarolin.sdk.mvp.base;

import android.os.Bundle;

import com.brarolin.sdk.utils.PageType;

/**
 * 基类，初始化present
 * 如果使用Presenter模式，继承此类
 *
 */
public abstract class BaseFragment extends LazyFragment {
    private PageType mFloatType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    /**
     * 注入present
     */
    protected abstract void initPresenters();

    public PageType getFloatType() {
        return mFloatType;
    }

    public void setFloatType(PageType floatType) {
        this.mFloatType = floatType;
    }
}
