/*
 * Groups the view, presenter and model types for a login with two strings. Each type is nested in
 * one interface, which makes them implicitly public and static. login and requestLogin take the
 * same pair of strings, and the view's success callback gets both back beside the UserLoginBean.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface AccountLoginContract {

    interface AccountLoginView2 extends IBaseView {
        void acountLoginSuccess(UserLoginBean userLoginBean,String account,String password);
    }

    abstract class AccountLoginPresenter extends BasePresenter<AccountLoginView2,AccountLoginModel>{

        public abstract void login(String acc,String pwd);

    }

    interface AccountLoginModel extends BaseModel{

        /**
         * Returns an RxJava Observable of a raw JsonPrimitive, so parsing it into a UserLoginBean
         * is left to the presenter implementation.
         */
        Observable<JsonPrimitive> requestLogin(String acc, String pwd);

    }

}
