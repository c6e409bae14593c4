/*
 * Groups the view, presenter and model types for deleting a voice room by its room id. The
 * presenter method and the model request take the same single string.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface DeleteVoiceRoomContract {

    interface DeleteVoiceRoomView extends IBaseView {
        /**
         * Takes no arguments, so the view gets only the signal that the call returned, with no
         * result data.
         */
        void deleteVoiceRoomReturn();
    }

    abstract class DeleteVoiceRoomPresenter extends BasePresenter<DeleteVoiceRoomView, DeleteVoiceRoomModel> {
        public abstract void deleteVoiceRoom(String roomId);
    }

    interface DeleteVoiceRoomModel extends BaseModel {
        Observable<JsonPrimitive> requestDeleteVoiceRoom(String roomId);
    }
}
