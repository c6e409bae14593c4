/*
 * Declares the view, presenter and model of phone registration: the presenter's sendCode and
 * register go to the model's sendSmsCode and register, whose results come back to the view as
 * sendCodeSuccess and registerSuccess.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

/**
 * Phone registration: an SMS code for the number, then the number, code and password.
 */
public interface LoginContract {
    interface View2 extends IBaseView {
        void sendCodeSuccess();

        void registerSuccess(UserLoginBean userLoginBean, String phone, String password);
    }

    /**
     * Through BasePresenter this presenter holds a View2 as mView and this contract's Model as
     * mModel.
     */
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void sendCode(String phone, String type);

        public abstract void register(String phone, String smsCode, String psw);
    }

    interface Model extends BaseModel {
        Observable<JsonPrimitive> sendSmsCode(String phone, String type);

        Observable<JsonPrimitive> register(String phone, String smsCode, String psw);
    }
}
