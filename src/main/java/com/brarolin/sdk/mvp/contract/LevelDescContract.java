/*
 * Contract for fetching a LevelDesBean with no arguments. The Model returns an Observable of
 * JsonBean<LevelDesBean>, while View2.showLevelDesc takes the bare LevelDesBean, so the bean is
 * taken out of its wrapper before reaching the view.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface LevelDescContract {

    interface Model extends BaseModel {

        Observable<JsonBean<LevelDesBean>> requestLevelDesc();
    }

    interface View2 extends IBaseView {

        void showLevelDesc(LevelDesBean levelDesBean);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void loadLevelDesc();
    }
}
