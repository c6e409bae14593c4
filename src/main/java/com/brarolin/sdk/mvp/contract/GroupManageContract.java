/*
 * Contract for managing a group. The Model offers delete, update and manage requests, with the
 * last two each having a variant that adds an extra string, and all of them return a
 * JsonPrimitive. View2 has success callbacks for chat info update and deletion. It also has
 * success and failure callbacks for binding and updating, each carrying an isPrimaryLegend flag.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface GroupManageContract {

    interface Model extends BaseModel {

        Observable<JsonPrimitive> requestGroupDelete(String gameId, String chatInfo);

        Observable<JsonPrimitive> requestGroupUpdate(String gameId, String chatInfo);

        Observable<JsonPrimitive> requestGroupUpdateWithExtra(String gameId, String chatInfo, String extra);

        Observable<JsonPrimitive> requestGroupManage(String gameId, String chatInfo);

        Observable<JsonPrimitive> requestGroupManageWithExtra(String gameId, String chatInfo, String extra);
    }

    interface View2 extends IBaseView {

        void updateUserChatInfoSuccess();

        void deleteGroupSuccess();

        void bindGameSuccess(boolean isPrimaryLegend, String gameId);

        void bindGameFailed(boolean isPrimaryLegend);

        void updateGroupSuccess(boolean isPrimaryLegend);

        void updateGroupFailed(boolean isPrimaryLegend);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadGroupManage(String gameId, String chatInfo);

        /**
         * The Presenter methods take other arguments than the Model calls, such as hasRole,
         * download_url, status or operation. An implementation therefore chooses how they map onto
         * gameId, chatInfo and extra.
         */
        public abstract void loadGroupManageWithFlag(String name, String gameId, boolean hasRole);

        public abstract void loadGroupManageWithExtra(String name, String gameId, String download_url);

        public abstract void updateGroupManage(String extra, String status, String operation);

        public abstract void updateGroupManageWithFlag(String extra, String status, boolean hasRole);
    }
}
