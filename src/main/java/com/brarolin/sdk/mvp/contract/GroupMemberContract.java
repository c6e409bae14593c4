/*
 * Contract for a group's member list. The Model fetches members, updates a member's chat info, and
 * pages members matching a chatInfo string, each returning a JsonPrimitive. View2 gets search
 * results as MemberInfo items with the current page. It also gets an update result carrying a
 * reverseUI flag and a position, and an admin result as an int with a position.
 */
package com.brarolin.sdk.mvp.contract;

import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.mvp.base.BaseModel;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.IBaseView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface GroupMemberContract {

    interface Model extends BaseModel {
        Observable<JsonPrimitive> requestGroupMembers(String groupId);

        Observable<JsonPrimitive> requestGroupMemberUpdate(String groupId, String chatInfo, String extra);

        Observable<JsonPrimitive> requestGroupMemberPage(String groupId, String chatInfo, int page);
    }

    interface View2 extends IBaseView {

        void updateUserChatInfoSuccess(String groupId, boolean reverseUI, int position, String s);

        void searchGroupMemberSuccess(ArrayList<GroupMemBerBean.MemberInfo> content, int current);

        void isAdminSuccess(int contentListData, int position);
    }

    abstract class Presenter extends BasePresenter<View2, Model> {
        /**
         * The boolean here is named position, while View2.updateUserChatInfoSuccess takes a
         * separate int position.
         */
        public abstract void updateGroupMemberChatInfo(String gameId, String userId, String userNickName, boolean position, int cardType, String num);

        public abstract void loadGroupMembers(String gameId, int page);

        public abstract void loadGroupMemberPage(String gameId, String docxName, int key, TwinklingRefreshLayout tabRefresh);
    }
}
