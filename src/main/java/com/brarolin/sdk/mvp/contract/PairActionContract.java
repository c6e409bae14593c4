/*
 * Contract with a basic and an extended request, both taking a userId and a payload, with the
 * second adding an extra string. Each yields a JsonPrimitive. View2 has a callback with no data
 * and one that receives a text string, and each Presenter method has the same arguments as its
 * Model call.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PairActionContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestPairAction(String userId, String payload);

        Observable<JsonPrimitive> requestPairActionWithExtra(String userId, String payload, String extra);
    }

    interface View2 extends IBaseView {
        void showPairAction();

        void showPairActionText(String text);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadPairAction(String userId, String payload);

        public abstract void loadPairActionWithExtra(String userId, String payload, String extra);
    }
}
