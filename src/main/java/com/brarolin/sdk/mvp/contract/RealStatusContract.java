/*
 * Groups the view, presenter and model types for loading an account's status. The model returns
 * raw JsonPrimitive, while the view expects a RealStatusBean.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RealStatusContract {

    interface RealStatusView extends IBaseView {
        void showRealStatus(RealStatusBean bean);
    }

    abstract class RealStatusPresenter extends BasePresenter<RealStatusView, RealStatusModel> {
        public abstract void loadRealStatus(String acc);
    }

    interface RealStatusModel extends BaseModel {
        /**
         * Converting this raw JSON into the RealStatusBean the view takes is left to the presenter
         * implementation.
         */
        Observable<JsonPrimitive> requestRealStatus(String acc);
    }
}
