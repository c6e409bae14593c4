/*
 * Contract for a request with no arguments. The Model yields a JsonPrimitive, the Presenter
 * exposes loadSimpleAction to start it, and View2.showSimpleAction receives no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface SimpleActionContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestSimpleAction();
    }

    interface View2 extends IBaseView {
        void showSimpleAction();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadSimpleAction();
    }
}
