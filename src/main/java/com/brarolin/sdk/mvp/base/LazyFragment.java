/*
 * Defers a fragment's data load until its view exists and it is visible to the user, loading at
 * most once per view. The two conditions can arrive in either order, so setUserVisibleHint and
 * onActivityCreated both check them and call loadData(false). onDestroyView resets the flags so
 * that a recreated view loads again.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.RxFragment;

public abstract class LazyFragment extends RxFragment {

    protected boolean isViewCreated; // view是否初始化完毕
    /**
     * Starts false, so a fragment whose host never calls setUserVisibleHint(true) never loads
     * automatically.
     */
    protected boolean isVisibleToUser = false; // fragment是否可见
    protected boolean isLoadData; // 数据是否加载
    protected Activity activity;
    protected View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isLoadData) {
            if (isVisibleToUser && isViewCreated) {
                // Storing loadData's result means that if a subclass returns false, loading is
                // tried again on the next visibility change or view creation.
                isLoadData = loadData(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getRootView must not return null, since the view is marked clickable next.
        rootView = getRootView(inflater, container, savedInstanceState);
        // The page takes its own taps, so that they do not fall through to the float's container,
        // which closes the page.
        rootView.setClickable(true);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isVisibleToUser) {
            if (!isLoadData) {
                isLoadData = loadData(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoadData = false;
    }

    public abstract View getRootView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState);

    public abstract boolean loadData(boolean force);

}
