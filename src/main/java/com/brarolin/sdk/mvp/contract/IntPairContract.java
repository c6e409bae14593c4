/*
 * Contract for a request taking an int page index and page size. The Model yields a JsonPrimitive,
 * and View2.showIntPair carries no data back to the view.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface IntPairContract {
    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestIntPair(int pageIndex, int pageSize);
    }

    interface View2 extends IBaseView {

        void showIntPair();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadIntPair(int pageIndex, int pageSize);
    }
}
