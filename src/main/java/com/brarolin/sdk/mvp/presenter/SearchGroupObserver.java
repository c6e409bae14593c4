/*
 * Handles one page of group search results for SearchGroupPresenter.loadGroupSearchPage.
 * SearchGroupParser turns the reply into a JsonBean<SearchGroupBean>, and on code 200 its items go
 * to showGroupSearchList with the page number. Other codes toast the server message, and a null
 * bean toasts a named resource string. The loading view is closed when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class SearchGroupObserver implements Observer<Object> {
    final SearchGroupPresenter presenter;
    final int page;

    SearchGroupObserver(SearchGroupPresenter presenter, int i) {
        this.presenter = presenter;
        page = i;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onSearchGroupResult(JsonPrimitive joson) {
        try {
            JsonBean<SearchGroupBean> bean = new SearchGroupParser(this).parse(joson);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // Copying into a new list means the view always gets a non-null list: missing
                    // data, a missing list and an empty list all arrive as an empty one.
                    List<SearchGroupBean.Item> list = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        list.addAll(bean.getData().getList());
                    }
                    presenter.mView.showGroupSearchList(list, page);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        CommUtils.showToast(presenter.mContext, bean.getMsg());
                    }
                }
            } else {
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext, "get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        onSearchGroupResult((JsonPrimitive) o);
    }

    /**
     * Both terminal callbacks close the loading view shown by loadGroupSearchPage.
     */
    @Override
    public void onError(Throwable e) {
        presenter.mView.dismissLoadingView();
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }
}
