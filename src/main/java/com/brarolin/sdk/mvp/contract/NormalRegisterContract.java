/*
 * Groups the view, presenter and model types for account registration in two steps: checking an
 * account name, then registering an account and password. Each presenter method matches one model
 * request with the same parameters.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface NormalRegisterContract {

    interface NormalRegisterView2 extends IBaseView {
        /**
         * The outcome pair for checkAccount; only the failure carries a message.
         */
        void checkOk();

        void checkFail(String msg);

        /**
         * Gets the account and password back beside the parsed UserLoginBean.
         */
        void normalRegisterSuccess(UserLoginBean userLoginBean,String account,String password);
    }

    abstract class NormalRegisterPresenter extends BasePresenter<NormalRegisterView2, NormalRegisterModel> {
        public abstract void checkAccount(String acc);

        public abstract void register(String acc, String pwd);
    }

    interface NormalRegisterModel extends BaseModel {
        Observable<JsonPrimitive> requestAccountCheck(String acc);

        Observable<JsonPrimitive> requestRegister(String acc, String pwd);
    }

}
