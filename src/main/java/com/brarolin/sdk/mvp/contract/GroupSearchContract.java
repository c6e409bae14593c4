/*
 * Contract for searching groups. One Model request takes a gameId, another takes two keywords and
 * an extra string, and both yield a JsonPrimitive. View2 shows either a page of SearchGroupBean
 * items or a single item at a position.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface GroupSearchContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestGroupSearch(String gameId);

        Observable<JsonPrimitive> requestGroupSearchWithExtra(String keyword1, String keyword2, String extra);
    }

    interface View2 extends IBaseView {

        void showGroupSearchList(List<SearchGroupBean.Item> list, int currentPage);

        void showGroupSearchItem(int position, SearchGroupBean.Item jsonObject);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadGroupSearchPage(String gameId, String params, int loginType, TwinklingRefreshLayout refreshLayout);

        /**
         * Takes an existing SearchGroupBean.Item but no position, while View2.showGroupSearchItem
         * needs one.
         */
        public abstract void loadGroupSearchItem(String params, SearchGroupBean.Item contentViewData);
    }
}
