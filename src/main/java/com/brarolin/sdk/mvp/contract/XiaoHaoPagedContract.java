/*
 * Contract close to XiaoHaoContract. The Model pages XiaoHaoBean items, updates by status, and
 * looks up by gameId, each returning a JsonPrimitive. Instead of the empty and refresh-done
 * callbacks, View2 has showXiaoHaoFlag, which takes a position and a hasRole flag.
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

public interface XiaoHaoPagedContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestXiaoHaoPage(String gameId, int page);

        Observable<JsonPrimitive> requestXiaoHaoUpdate(String gameId, String status);

        Observable<JsonPrimitive> requestXiaoHao(String gameId);
    }

    interface View2 extends IBaseView {

        void showXiaoHaoList(List<XiaoHaoBean.Item> list, int currentPage);

        void showXiaoHaoResult(String name, String rawId);

        void showXiaoHaoFlag(int position, boolean hasRole);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * The position and hasRole passed in have no slot in requestXiaoHao, which takes only a
         * gameId string. They have the same types as the arguments of View2.showXiaoHaoFlag.
         */
        public abstract void loadXiaoHaoByFlag(String name, int position, boolean hasRole);

        public abstract void loadXiaoHaoPage(String gameId, int page, TwinklingRefreshLayout refreshLayout);

        public abstract void updateXiaoHao(String status, String operation);
    }
}
