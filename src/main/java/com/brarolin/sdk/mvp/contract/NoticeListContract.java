/*
 * Groups the view, presenter and model types for loading a notice list with no parameters. The
 * model returns a typed JsonBean of NoticeBean, and the view receives a list of its items.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface NoticeListContract {

    interface NoticeListView extends IBaseView {
        void showNoticeList(List<NoticeBean.Item> list);
    }

    abstract class NoticeListPresenter extends BasePresenter<NoticeListView, NoticeListModel> {
        public abstract void loadNoticeList();
    }

    interface NoticeListModel extends BaseModel {
        /**
         * Shares the NoticeBean type with NoticeContract's requestNotice but is a separate model
         * interface.
         */
        Observable<JsonBean<NoticeBean>> requestNoticeList();
    }
}
