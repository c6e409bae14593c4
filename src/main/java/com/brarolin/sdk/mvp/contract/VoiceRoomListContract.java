/*
 * Groups the view, presenter and model types for a voice room list. There are two load paths: one
 * with no arguments, and a paged one taking a package name, a page and a refresh layout. The model
 * returns raw JsonPrimitive for both.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.List;

public interface VoiceRoomListContract {

    interface VoiceRoomListView extends IBaseView {
        /**
         * Gets the total page count with the items so the view can tell when no further page
         * exists.
         */
        void getVoiceListSuccess(List<VoiceBean.Item> list, int totalPage);

        /**
         * A second callback with an int status, separate from the list result.
         */
        void getAddRoomPermissionSuccess(int addRoomStatus);
    }

    abstract class VoiceRoomListPresenter extends BasePresenter<VoiceRoomListView, VoiceRoomListModel> {
        public abstract void loadVoiceRooms();

        /**
         * The refresh layout stays with the presenter; the model's requestVoiceRoomPage gets only
         * the package name and the page.
         */
        public abstract void loadVoiceRoomPage(String packageName, int page,
                                              TwinklingRefreshLayout refreshLayout);
    }

    interface VoiceRoomListModel extends BaseModel {
        Observable<JsonPrimitive> requestVoiceRooms();

        Observable<JsonPrimitive> requestVoiceRoomPage(String packageName, int page);
    }
}
