/*
 * Contract with the same shape as CouponListAltContract. The Model takes a gameId, an int type and
 * the page as a String, and answers with a JsonPrimitive that must be read into YhqPartBean items
 * before View2.showCouponPart.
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

public interface CouponListContract {
    interface Model extends BaseModel{
        Observable<JsonPrimitive> requestCouponPart(String gameId, int type, String page);
    }

    interface View2 extends IBaseView{
       /**
        * currentPage is an int, although the page goes to the Model as a String.
        */
       void showCouponPart(ArrayList<YhqPartBean.Item> list, int currentPage);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadCouponPart(String gameId, int type, String page, TwinklingRefreshLayout tabRefresh);
    }
}
