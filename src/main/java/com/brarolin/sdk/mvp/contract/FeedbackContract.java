/*
 * Contract for sending a feedback suggestion string. The Model yields a JsonPrimitive for the
 * request, and View2 only learns of success, with no data passed back.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface FeedbackContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestFeedback(String suggest);
    }

    interface View2 extends IBaseView {
        void feedbackSuccess();
    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void submitFeedback(String suggest);
    }
}
