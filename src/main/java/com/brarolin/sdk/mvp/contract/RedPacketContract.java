/*
 * Contract for lingRedPacket. The Presenter takes groupId and packetsId, while the Model call
 * names its two strings coinId and coinCount and yields a JsonPrimitive. View2 has success and
 * failure callbacks that carry no data.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RedPacketContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestRedPacket(String coinId, String coinCount);
    }

    interface View2 extends IBaseView {
        void lingRedSuccess();

        void lingRedFail();

    }

    abstract class Presenter extends BasePresenter<View2, Model> {

        public abstract void lingRedPacket(String groupId, String packetsId);
    }
}
