/*
 * Contract for creating a group. The Model sends gameId, name, avatar and extra and returns a
 * JsonPrimitive. View2.createGroupSuccess receives a groupId that is not among the request
 * arguments, together with the gameId.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GroupCreateContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestCreateGroup(String gameId, String name, String avatar, String extra);
    }

    interface View2 extends IBaseView {

        void createGroupSuccess(String groupId, String gameId);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void createGroup(String gameId, String name, String avatar, String extra);
    }
}
