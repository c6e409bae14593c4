/*
 * Handles one page of the announcement list: the stream emits a ready JsonBean<GongGaoBean>, and
 * code 200 passes its list, or null when data or list is missing, with the page to
 * showAnnouncementList. Other codes toast the server message if present, a null bean toasts
 * get_info_erro, and a request error shows a fixed failure toast. Either terminal event hands the
 * layout and page to CommUtils.refreshOperate.
 */
package com.brarolin.sdk.mvp.presenter;

import android.text.TextUtils;

import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.contract.AnnouncementListContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * @Use 公告列表回调
 */
class NoticeObserver implements Observer {

    final NoticePresenter presenter;
    final int page;
    final TwinklingRefreshLayout layout;

    NoticeObserver(NoticePresenter presenter,int page, TwinklingRefreshLayout layout) {
        this.presenter = presenter;
        this.page = page;
        this.layout = layout;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object value) {
        JsonBean<GongGaoBean> mBean =(JsonBean<GongGaoBean>) value;
        handleResult(mBean);
    }

    @Override
    public void onError(Throwable e) {
        // An error replaces onComplete, so refreshOperate still runs exactly once per request,
        // after the failure toast.
        CommUtils.showToast(presenter.mContext,"获取公告信息失败，请稍后重试");
        CommUtils.refreshOperate(layout,page);
    }

    @Override
    public void onComplete() {
        CommUtils.refreshOperate(layout,page);
    }

    public void handleResult(JsonBean<GongGaoBean> bean) {
        // Unlike the other observers this method has no try/catch, so an exception thrown by the
        // view is not caught here.
        if (bean != null) {
            if (bean.getCode() == 200) {
                // A null list is passed on rather than an empty one, so the view must accept null
                // for a 200 response without a list.
                ArrayList data = null;
                if (bean.getData()!=null && bean.getData().getList()!=null){
                    data = bean.getData().getList();
                }
                ((AnnouncementListContract.View2)presenter.mView).showAnnouncementList(data,page);
            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                CommUtils.showToast(presenter.mContext, bean.getMsg());
            }
        }else{
            CommUtils.showToast(presenter.mContext, MResourceUtils.getString(presenter.mContext,"get_info_erro"));
        }
    }

}
