/*
 * Groups the view, presenter and model types for a paged game list. The presenter takes a page
 * number and the refresh layout; the model gets only the page and returns a typed JsonBean of
 * MoreGameBean, not raw JSON.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface MoreGameContract {

    interface MoreGameView extends IBaseView {
        /**
         * Receives the items together with the page they belong to, so the view can tell a first
         * page from a later one.
         */
        void showMoreGames(List<MoreGameBean.Item> items, int page);
    }

    abstract class MoreGamePresenter extends BasePresenter<MoreGameView, MoreGameModel> {
        public abstract void loadMoreGames(int page, TwinklingRefreshLayout refreshLayout);
    }

    interface MoreGameModel extends BaseModel {
        Observable<JsonBean<MoreGameBean>> fetchMoreGames(int page);
    }
}
