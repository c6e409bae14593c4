/*
 * Contract for updating chat info with an adminFlag and an extra string. The Presenter method
 * mirrors the Model call, which yields a JsonPrimitive. On success View2 gets chatInfo and extra
 * back, but not adminFlag.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface UpdateChatInfoContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestChatInfoUpdate(String chatInfo, String adminFlag, String extra);
    }

    interface View2 extends IBaseView {
        void updateUserChatInfoSuccess(String chatInfo, String extra);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void updateChatInfo(String chatInfo, String adminFlag, String extra);
    }
}
