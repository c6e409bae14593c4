/*
 * Groups the view, presenter and model types for a paged record list keyed by device id and
 * account. The presenter takes extra UI arguments, the refresh layout and an isRefresh flag, that
 * the model request never sees.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RedRecordContract {

    interface RedRecordView extends IBaseView {
        /**
         * Gets the page number with the bean so the view can tell which page arrived.
         */
        void showRedRecord(RedRecordBean bean, int page);
    }

    abstract class RedRecordPresenter extends BasePresenter<RedRecordView, RedRecordModel> {
        /**
         * Only deviceId, account and page reach the model; refreshLayout and isRefresh stay with
         * the presenter.
         */
        public abstract void loadRedRecord(String deviceId, String account, int page,
                                          TwinklingRefreshLayout refreshLayout, boolean isRefresh);
    }

    interface RedRecordModel extends BaseModel {
        Observable<JsonPrimitive> requestRedRecord(String deviceId, String account, int page);
    }

}
