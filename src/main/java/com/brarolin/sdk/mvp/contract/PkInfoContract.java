/*
 * Contract for fetching info for a gameId and userId. The Model returns a raw JsonPrimitive, while
 * View2.getPkInfoSuccess takes a typed LevelInfoBean, so the value is parsed before it reaches the
 * view.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface PkInfoContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestPkInfo(String gameId, String userId);
    }

    interface View2 extends IBaseView {

        void getPkInfoSuccess(LevelInfoBean jsonBean);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadPkInfo(String gameId, String userId);
    }

}
