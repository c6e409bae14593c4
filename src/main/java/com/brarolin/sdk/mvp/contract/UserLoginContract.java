/*
 * Groups the view, presenter and model types for a login with two strings. The presenter's login
 * and the model's requestLogin take the same pair.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface UserLoginContract {

    interface UserLoginView extends IBaseView {
        /**
         * Unlike AccountLoginContract's callback, this gets only the bean, not the account and
         * password.
         */
        void loginSuccess(UserLoginBean userLoginBean);
    }

    abstract class UserLoginPresenter extends BasePresenter<UserLoginView, UserLoginModel> {
        public abstract void login(String acc, String pwd);
    }

    interface UserLoginModel extends BaseModel {
        Observable<JsonPrimitive> requestLogin(String acc, String pwd);
    }
}
