/*
 * Contract for XiaoHaoBean items. The Model lists them for a gameId, pages them, or updates one by
 * status, each returning a raw JsonPrimitive. View2 receives a page of items, a result with a name
 * and rawId, an empty case, and a signal with no data that refreshing is done.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface XiaoHaoContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestXiaoHaoList(String gameId);

        Observable<JsonPrimitive> requestXiaoHaoPage(String gameId, int page);

        Observable<JsonPrimitive> requestXiaoHaoUpdate(String gameId, String status);
    }

    interface View2 extends IBaseView {

        void showXiaoHaoList(List<XiaoHaoBean.Item> list, int currentPage);

        void showXiaoHaoResult(String name, String rawId);

        void showXiaoHaoEmpty();

        void showRefreshDone();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadXiaoHaoList(String gameId);

        public abstract void loadXiaoHaoPage(String gameId, int page, TwinklingRefreshLayout tabRefresh);

        /**
         * Takes status and operation but no gameId, though requestXiaoHaoUpdate takes one.
         */
        public abstract void updateXiaoHao(String status, String operation);
    }
}
