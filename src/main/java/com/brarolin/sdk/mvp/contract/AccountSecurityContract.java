/*
 * Groups the view, presenter and model types for two token-based calls, one that verifies a
 * username and one that swaps an old account for a new one. Each presenter method has a model
 * method with the same parameters in the same order.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface AccountSecurityContract {
    interface AccountSecurityView extends IBaseView {
        /**
         * Both callbacks take no arguments, so the view learns only which call succeeded.
         */
        void onVerifySuccess();

        void onUpdateSuccess();
    }

    abstract class AccountSecurityPresenter extends BasePresenter<AccountSecurityView, AccountSecurityModel> {

        public abstract void verify(String token, String username);

        public abstract void updateAccount(String token, String oldAccount, String newAccount);
    }


    interface AccountSecurityModel extends BaseModel {
        Observable<JsonPrimitive> requestVerify(String token, String username);

        Observable<JsonPrimitive> requestUpdate(String token, String oldAccount, String newAccount);
    }

}
