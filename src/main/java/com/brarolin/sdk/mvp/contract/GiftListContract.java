/*
 * Contract for gifts with two paths: a lookup by gameId whose Model result is a raw JsonPrimitive,
 * and a paged load that yields a typed JsonBean<GiftBean>. View2 receives either a GiftBean with a
 * position or a message code string.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GiftListContract {

    interface Model extends BaseModel{
        Observable<JsonPrimitive> requestGiftByName(String gameId);
        Observable<JsonBean<GiftBean>> requestGiftPage(int page, String number);
    }

    interface View2 extends IBaseView{

        void showGift(GiftBean jsonObject, int position);

        void showGiftMessage(String code);


    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadGiftByName(String gameId);

        /**
         * The refresh layout goes to the presenter only; requestGiftPage takes the page and a
         * number string.
         */
        public abstract void loadGiftPage(int nixtPage, String activity, TwinklingRefreshLayout tabRefresh);
    }
}
