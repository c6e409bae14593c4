package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;

/**
 * 个人中心: the view takes the real-name status that the presenter reads through the account model.
 */
public interface MineContract {
    interface MineViewCallback extends IBaseView {
        void logout();

        void showRealNameStatus(RealStatusBean bean);
    }

    abstract class MinePresenter extends BasePresenter<MineViewCallback, AccountContract.Model> {
        public abstract void queryRealNameStatus(String userId);
    }
}
