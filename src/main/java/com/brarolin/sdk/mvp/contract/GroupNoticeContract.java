/*
 * Contract for paging group notices. The Model returns a typed JsonBean<GroupNoticeBean> for a
 * gameId and page. View2 receives a List of GroupNoticeBean.Item with the page number.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface GroupNoticeContract {

    interface Model extends BaseModel {
        Observable<JsonBean<GroupNoticeBean>> requestGroupNoticePage(String gameId, int page);
    }

    interface View2 extends IBaseView {
        void showGroupNoticeList(List<GroupNoticeBean.Item> list, int currentPage);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * The first argument is named downloadUrls here, though the Model call names it gameId.
         */
        public abstract void loadGroupNoticePage(String downloadUrls, int page, TwinklingRefreshLayout refreshLayout);
    }
}
