// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: group events pushed to the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    /** Custom data the game's server sends to every member of a group. */
    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
    }

    /** A user asked to join a group this user manages. */
    public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
    }
}
