/*
 * Contract for RequestLineBean lines. The Model deletes a line by id, fetches a page, or fetches
 * with no arguments, each returning a JsonPrimitive. View2 gets a page of items, a delete result
 * tagged with an int type, and a SettingOutBean.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.bean.SettingOutBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface LineListContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestDeleteLine(String id);

        Observable<JsonPrimitive> requestLinePage(int page);

        Observable<JsonPrimitive> requestLineList();
    }

    interface View2 extends IBaseView {
        void getLineListSuccess(ArrayList<RequestLineBean.Item> list, int currentPage);

        void deleteSuccess(int type);

        void getSettingSuccess(SettingOutBean jsonBean);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadLinePage(int nextPage, TwinklingRefreshLayout tabRefresh);

        /**
         * The int type is not part of requestDeleteLine; View2.deleteSuccess also takes an int
         * type.
         */
        public abstract void deleteLine(String id, int type);

        public abstract void loadLineList();
    }
}
