/*
 * Contract for a status request keyed by a type string and a userId, with a variant that adds an
 * extra string; both Model calls yield a JsonPrimitive. View2 has separate callbacks for a result
 * and for an empty one, and neither carries data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PairStatusContract {
    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestPairStatus(String type, String userId);

        Observable<JsonPrimitive> requestPairStatusWithExtra(String type, String userId, String extra);
    }

    interface View2 extends IBaseView {
        void showPairStatus();
        void showPairStatusEmpty();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadPairStatus(String type, String userId);
        public abstract void loadPairStatusWithExtra(String type, String userId, String extra);
    }
}
