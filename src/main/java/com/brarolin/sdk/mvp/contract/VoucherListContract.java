/*
 * Contract for DaiJinQuanBean vouchers with two paths: a lookup by status string that yields a raw
 * JsonPrimitive, and a paged load that yields a typed JsonBean<DaiJinQuanBean>. View2 has
 * showVoucherCount taking an int, and showVoucherList taking a List of DaiJinQuanBean.Item with
 * the page.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface VoucherListContract {


    interface Model extends BaseModel{
        Observable<JsonPrimitive> requestVoucherByType(String status);

        Observable<JsonBean<DaiJinQuanBean>> requestVoucherPage(int page);
    }

    interface View2 extends IBaseView{
        void showVoucherCount(int count);
        void showVoucherList(List<DaiJinQuanBean.Item> list, int currentPage);


    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * page is taken here, but requestVoucherByType receives only the status.
         */
        public abstract void loadVoucherByType(String status, int page);

        public abstract void loadVoucherPage(int page, TwinklingRefreshLayout tabRefresh);
    }
}
