/*
 * Contract for a request taking a value and an extra string. The Presenter method mirrors the
 * Model call, which yields a JsonPrimitive, and View2.showSingleString receives no data back.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface SingleStringActionContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestSingleString(String value, String extra);
    }

    interface View2 extends IBaseView {
        void showSingleString();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadSingleString(String value, String extra);
    }
}
