/*
 * Handles one page of the line list for LinePresenter.loadLinePage. LineListParser turns the reply
 * into a JsonBean<RequestLineBean>, and on code 200 the list goes to getLineListSuccess along with
 * the page number. Other codes toast the message. When the stream ends, the page and refresh
 * layout go to CommUtils.refreshOperate.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LineListObserver implements Observer<Object> {

    final LinePresenter presenter;
    /**
     * Page this observer was created for, echoed to the view and to refreshOperate so both act on
     * the same page.
     */
    final int page;
    final TwinklingRefreshLayout refreshLayout;

    LineListObserver(LinePresenter linePresenter, int i, TwinklingRefreshLayout twinklingRefreshLayout) {
        presenter = linePresenter;
        page = i;
        refreshLayout = twinklingRefreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onLineListResult(JsonPrimitive json) {
        try {
            JsonBean<RequestLineBean> bean = new LineListParser(this).parse(json);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // Unlike the group search and notice observers, the data is not null-checked
                    // here. A reply with no data throws inside the try and is only printed, and
                    // the view gets no list.
                    presenter.mView.getLineListSuccess(bean.getData().getList(), page);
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
        onLineListResult((JsonPrimitive) o);
    }

    @Override
    public void onError(Throwable e) {
        CommUtils.refreshOperate(refreshLayout, page);
    }

    @Override
    public void onComplete() {
        CommUtils.refreshOperate(refreshLayout, page);
    }
}
