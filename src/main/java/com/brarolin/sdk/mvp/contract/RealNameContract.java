/*
 * Groups the view, presenter and model types for submitting an account, a name and a personal id.
 * The presenter method and the model request take these three strings in the same order.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RealNameContract {

    interface RealNameView2 extends IBaseView {
        /**
         * Takes no arguments, so the view gets no data about the submission, only success.
         */
        void realNameSuccess();
    }

    abstract class RealNamePresenter extends BasePresenter<RealNameView2, RealNameModel> {
        public abstract void submitRealName(String acc, String name, String personId);
    }

    interface RealNameModel extends BaseModel {
        Observable<JsonPrimitive> requestRealName(String acc, String name, String personId);
    }

}
