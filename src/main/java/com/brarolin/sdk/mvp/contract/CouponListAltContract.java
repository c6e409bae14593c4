/*
 * Contract for loading YhqPartBean coupon items. The Model returns a raw Gson JsonPrimitive rather
 * than a typed bean, so turning it into an ArrayList of YhqPartBean.Item for View2.showCouponPart
 * happens outside the Model.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface CouponListAltContract {
    interface Model extends BaseModel{
        Observable<JsonPrimitive> requestCouponPart(String gameId, int type, String list);
    }

    interface View2 extends IBaseView{
       void showCouponPart(ArrayList<YhqPartBean.Item> list, int currentPage);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * The third String is named list here, where CouponListContract calls the same argument
         * page.
         */
        public abstract void loadCouponPart(String gameId, int type, String list,
                TwinklingRefreshLayout tabRefresh);
    }
}
