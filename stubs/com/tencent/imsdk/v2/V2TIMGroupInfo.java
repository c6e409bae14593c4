// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: a group's profile as one user sees it.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    /** Add options: nobody may join, joining needs approval, anyone may join. */
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID;
    String groupType;
    String groupName;
    String faceUrl;
    String introduction;
    String owner;
    boolean allMuted;
    int groupAddOpt = V2TIM_GROUP_ADD_AUTH;
    int memberCount;
    int recvOpt;
    Map<String, byte[]> customInfo = new HashMap<>();

    public V2TIMGroupInfo() {
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo g = new V2TIMGroupInfo();
        g.groupID = groupID;
        g.groupType = groupType;
        g.groupName = groupName;
        g.faceUrl = faceUrl;
        g.introduction = introduction;
        g.owner = owner;
        g.allMuted = allMuted;
        g.groupAddOpt = groupAddOpt;
        g.memberCount = memberCount;
        g.recvOpt = recvOpt;
        g.customInfo = new HashMap<>(customInfo);
        return g;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** The logged-in user's receive option for this group: 0 receive, 1 do not receive. */
    public int getRecvOpt() {
        return recvOpt;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    /** Keys given here replace the stored ones on setGroupInfo; a null value removes the key. */
    public void setCustomInfo(Map customInfo) {
        this.customInfo = customInfo;
    }
}
