/*
 * Contract for checking a userId. The Model yields a JsonPrimitive, and View2.isUserAdmin receives
 * an int result rather than the JsonPrimitive itself.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface UserAdminContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestUserAdmin(String userId);
    }

    interface View2 extends IBaseView {
        void isUserAdmin(int result);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadUserAdmin(String userId);
    }
}
