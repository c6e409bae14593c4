/*
 * Looks up the status of one search result for SearchGroupPresenter. KickStatusParser turns the
 * reply into a JsonBean<KickBean>, and on code 200 the view gets the is_kicking value together
 * with the SearchGroupBean.Item the request was made for. Other codes toast the server message,
 * and the loading view is closed when the stream ends.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KickBean;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class KickStatusObserver implements Observer<Object> {
    final SearchGroupPresenter presenter;
    /**
     * The item the lookup was made for, handed back to the view unchanged so the result can be
     * matched to it.
     */
    final SearchGroupBean.Item item;

    KickStatusObserver(SearchGroupPresenter presenter, SearchGroupBean.Item item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onKickStatusResult(JsonPrimitive json) {
        try {
            JsonBean<KickBean> bean = new KickStatusParser(this).parse(json);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // Defaults to 0 when the reply has no data. For example, data with is_kicking
                    // 1 yields showGroupSearchItem(1, item), and no data yields
                    // showGroupSearchItem(0, item).
                    int kickStatus = 0;
                    if (bean.getData() != null) {
                        kickStatus = bean.getData().getIs_kicking();
                    }
                    presenter.mView.showGroupSearchItem(kickStatus, item);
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
        onKickStatusResult((JsonPrimitive) o);
    }

    @Override
    public void onError(Throwable e) {
        presenter.mView.dismissLoadingView();
    }

    @Override
    public void onComplete() {
        presenter.mView.dismissLoadingView();
    }
}
