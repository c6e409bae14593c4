/*
 * Receives member details from the Tencent IM group manager for the user ids that
 * SearchMemberObserver found. It copies each entry's join time, role, user id, nick name, face URL
 * and mute-until time into a GroupMemBerBean.MemberInfo and appends it to the list that observer
 * created. The page result then goes to searchGroupMemberSuccess with the observer's page index.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

class MemberInfoCallback implements V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
    final SearchMemberObserver observer;
    /**
     * Shared with the caller and filled in place; it is empty when SearchMemberObserver hands it
     * over.
     */
    final ArrayList members;

    MemberInfoCallback(SearchMemberObserver observer, ArrayList members) {
        this.observer = observer;
        this.members = members;
    }

    @Override
    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
        this.handleMembers(v2TIMGroupMemberFullInfos);
    }

   public void handleMembers(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
        // A null or empty reply adds nothing, but the view is still notified with whatever the
        // list holds.
        if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
            for (int i = 0; i < v2TIMGroupMemberFullInfos.size(); i++) {
                GroupMemBerBean.MemberInfo memberInfo = new GroupMemBerBean.MemberInfo();
                V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfos.get(i);
                memberInfo.setJoinTime(v2TIMGroupMemberFullInfo.getJoinTime());
                memberInfo.setRole(v2TIMGroupMemberFullInfo.getRole());
                memberInfo.setUserID(v2TIMGroupMemberFullInfo.getUserID());
                memberInfo.setNickName(v2TIMGroupMemberFullInfo.getNickName());
                memberInfo.setFaceUrl(v2TIMGroupMemberFullInfo.getFaceUrl());
                memberInfo.setMuteTime(v2TIMGroupMemberFullInfo.getMuteUntil());
                this.members.add(memberInfo);
            }
        }
        ((GroupMemberContract.View2) observer.presenter.mView).searchGroupMemberSuccess(members, observer.pageIndex);
    }

    /**
     * An IM lookup failure reports the list as it stands, which is empty because only
     * handleMembers fills it, so the view still gets a result for this page.
     */
    @Override
    public void onError(int code, String desc) {
        ((GroupMemberContract.View2) observer.presenter.mView).searchGroupMemberSuccess(members, observer.pageIndex);
    }
}
