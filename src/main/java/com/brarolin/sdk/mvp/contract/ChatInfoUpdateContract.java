/*
 * Contract for updating a user's chat info. The Model sends userId, chatInfo and extra and yields
 * an Observable of a Gson JsonPrimitive. On success View2 gets chatInfo and extra back, but not
 * the userId.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface ChatInfoUpdateContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestChatInfoUpdate(String userId, String chatInfo, String extra);
    }

    interface View2 extends IBaseView {

        void updateUserChatInfoSuccess(String chatInfo, String extra);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void updateUserChatInfo(String userId, String chatInfo, String extra);
    }
}
