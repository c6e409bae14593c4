/*
 * Groups the view, presenter and model types for loading notices and setting their display state.
 * Loading returns a typed JsonBean of NoticeBean, while the set call returns raw JsonPrimitive.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface NoticeContract {

    interface NoticeView2 extends IBaseView {
        void getNoticeList(List<NoticeBean.Item> list);

        void setShowNoticeSuccess(String status);
    }

    abstract class NoticePresenter extends BasePresenter<NoticeView2, NoticeModel> {
        public abstract void loadNotice();

        /**
         * Its argument is named result here but ver in the model request; the view gets back a
         * status string.
         */
        public abstract void setShowNotice(String result);
    }

    interface NoticeModel extends BaseModel {
        Observable<JsonBean<NoticeBean>> requestNotice();

        Observable<JsonPrimitive> requestSetShowNotice(String ver);
    }
}
