package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

/**
 * Requests of the account centre: the account's real-name status and unbinding an alt account.
 */
public interface AccountContract {
    interface Model extends BaseModel {
        Observable<JsonPrimitive> getAccount(String userId);

        Observable<JsonPrimitive> unbindAltAccount(String altAccount);
    }
}
