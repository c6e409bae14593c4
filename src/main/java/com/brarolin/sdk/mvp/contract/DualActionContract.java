/*
 * Contract pairing two Model requests, each taking two action strings and yielding a
 * JsonPrimitive, with two Presenter entry points that take the same arguments. View2 has one
 * callback with no arguments and one that carries a status and a message.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface DualActionContract {
    interface Model extends BaseModel{
        Observable<JsonPrimitive> requestDualAction(String action1, String action2);

        Observable<JsonPrimitive> requestDualActionAlt(String action1, String action2);
    }

    interface View2 extends IBaseView{

       void showDualAction();

       void showDualActionResult(String status, String message);

    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadDualAction(String action1, String action2);

        public abstract void loadDualActionAlt(String action1, String action2);
    }
}
