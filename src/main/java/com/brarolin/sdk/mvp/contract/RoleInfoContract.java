/*
 * Groups the view, presenter and model types for loading role details from a package name and an
 * account. The presenter and the model take the same two strings.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

public interface RoleInfoContract {

    interface RoleInfoView extends IBaseView {
        /**
         * Receives four separate strings rather than a bean, so the presenter must pull each one
         * out of the raw JSON.
         */
        void showRoleInfo(String roleId, String roleName, String serverId, String serverName);
    }

    abstract class RoleInfoPresenter extends BasePresenter<RoleInfoView, RoleInfoModel> {
        public abstract void loadRoleInfo(String packageName, String account);
    }

    interface RoleInfoModel extends BaseModel {
        Observable<JsonPrimitive> requestRoleInfo(String packageName, String account);
    }
}
