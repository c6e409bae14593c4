/*
 * Contract for paging through GongGaoBean announcements. Model.requestAnnouncementPage yields an
 * Observable of JsonBean<GongGaoBean> for a gameId and page. View2.showAnnouncementList takes the
 * GgBean items and the current page. The abstract Presenter is bound to both through
 * BasePresenter.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface AnnouncementListContract {

    interface Model extends BaseModel {
        Observable<JsonBean<GongGaoBean>> requestAnnouncementPage(String gameId,int page );
    }

    interface View2 extends IBaseView {
        void showAnnouncementList(ArrayList<GongGaoBean.GgBean> list, int currentPage);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        /**
         * Only the presenter receives the TwinklingRefreshLayout; the Model call takes just gameId
         * and page.
         */
        public abstract void loadAnnouncementPage(String gameId, TwinklingRefreshLayout tabRefresh, int page);
    }
}
