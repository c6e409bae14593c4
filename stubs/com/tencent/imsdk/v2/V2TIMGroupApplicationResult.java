// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: the join requests of the groups the user manages.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupApplicationResult {
    private final int unreadCount;
    private final List<V2TIMGroupApplication> groupApplicationList;

    V2TIMGroupApplicationResult(int unreadCount, List<V2TIMGroupApplication> groupApplicationList) {
        this.unreadCount = unreadCount;
        this.groupApplicationList = groupApplicationList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<V2TIMGroupApplication> getGroupApplicationList() {
        return groupApplicationList;
    }
}
