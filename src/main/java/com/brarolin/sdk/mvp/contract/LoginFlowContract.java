/*
 * Groups the view, presenter and model types for several login routes: automatic, quick, SMS and
 * cloud, plus a code request. Automatic login takes no input; quick and cloud take an account and
 * password; the SMS route takes phone, token and type. The model methods mirror these parameters
 * and return RxJava Observables of raw JsonPrimitive.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface LoginFlowContract {

    interface LoginFlowView extends IBaseView {
        /**
         * Only the automatic and SMS success callbacks also receive the raw JSON string.
         * autoLoginFail is the only failure callback here.
         */
        void autoLoginSuccess(UserLoginBean userLoginBean,String jsonStr);

        void autoLoginFail();

        void quikLoginSuccess(UserLoginBean userLoginBean);

        void smsLoginSuccess(UserLoginBean userLoginBean,String jsonStr);

        void cloudLoginSuccess(UserLoginBean userLoginBean);

        void getRandomSuccess();
    }

    abstract class LoginFlowPresenter extends BasePresenter<LoginFlowView, LoginFlowModel> {
        public abstract void autoLogin();

        public abstract void quickLogin(String acc, String pwd);

        public abstract void smsLogin(String phone, String token, String type);

        public abstract void cloudLogin(String acc, String pwd);

        public abstract void getRandomCode(String phone, String type);
    }

    interface LoginFlowModel extends BaseModel {
        Observable<JsonPrimitive> requestAutoLogin();

        /**
         * No presenter method shares this name: getRandomCode takes a phone and a type, while this
         * takes only the type.
         */
        Observable<JsonPrimitive> requestToken(String type);

        Observable<JsonPrimitive> requestQuickLogin(String acc, String pwd);

        Observable<JsonPrimitive> requestSmsLogin(String phone, String token, String type);

        Observable<JsonPrimitive> requestCloudLogin(String acc, String pwd);
    }
}
