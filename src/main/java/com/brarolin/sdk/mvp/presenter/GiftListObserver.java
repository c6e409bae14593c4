/*
 * Handles one page of the gift list: the stream emits an already built JsonBean<GiftBean>, so no
 * parser is involved, and code 200 passes the data with its page number to showGift. Other codes
 * toast the server message if any, and a null bean toasts get_info_erro.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.GiftListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Use 礼包列表回调
 */
class GiftListObserver implements Observer {

    final GiftListPresenter presenter;
    /**
     * The refresh layout and page are kept so the terminal callback can hand both to
     * CommUtils.refreshOperate.
     */
    final TwinklingRefreshLayout layout;
    final int page;

    GiftListObserver(GiftListPresenter presenter, int page, TwinklingRefreshLayout layout){
        this.presenter = presenter;
        this.page = page;
        this.layout = layout;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast: only the raw JsonBean type is checked at run time, not its GiftBean type
        // argument.
        JsonBean<GiftBean> bean = (JsonBean<GiftBean>) value;
        handleResult(bean);
    }

    @Override
    public void onError(Throwable e) {
        // onError and onComplete are mutually exclusive terminal events, so refreshOperate runs
        // once whether the request fails or succeeds.
        CommUtils.refreshOperate(layout,page);
    }

    @Override
    public void onComplete() {
        CommUtils.refreshOperate(layout,page);
    }

    public void handleResult(JsonBean<GiftBean> bean) {
        try {
            if (bean != null) {
                if (bean.getCode() == 200) {
                    ((GiftListContract.View2)presenter.mView).showGift(bean.getData(),page);
                } else if (!TextUtils.isEmpty(bean.getMsg())) {
                    CommUtils.showToast(presenter.mContext, bean.getMsg());
                }
            }else{
                CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
