/*
 * Contract for fetching KeFuBean info with no arguments. The Model yields a typed
 * JsonBean<KeFuBean>, and View2.getKeFuInfoSuccess receives the KeFuBean itself, not the JsonBean
 * wrapper.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.KeFuBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface KeFuContract {

    interface Model extends BaseModel {

        Observable<JsonBean<KeFuBean>> requestKeFuInfo();
    }

    interface View2 extends IBaseView {

        void getKeFuInfoSuccess(KeFuBean jsonBean);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadKeFuInfo();

    }
}
