/*
 * Contract for a one-string request yielding a JsonPrimitive, whose result reaches
 * View2.showStringAction as a String. The Presenter names its argument userId where the Model
 * names it value.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface StringActionContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestStringAction(String value);
    }

    interface View2 extends IBaseView {
        void showStringAction(String result);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadStringAction(String userId);
    }
}
