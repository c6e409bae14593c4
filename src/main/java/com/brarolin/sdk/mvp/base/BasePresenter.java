package com.brarolin.sdk.mvp.base;

import android.content.Context;

import com.trello.rxlifecycle2.components.RxFragment;

/**
 * Base of the presenters. The fragment that owns a page hands in its context and itself (for
 * bindToLifecycle), then the view and the model that the presenter joins.
 */
public abstract class BasePresenter<V extends IBaseView, M extends BaseModel> {
    public V mView;
    public M mModel;
    public Context mContext;
    public RxFragment mFragment;

    public void setViewAndModel(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setFragment(RxFragment fragment) {
        this.mFragment = fragment;
    }
}
