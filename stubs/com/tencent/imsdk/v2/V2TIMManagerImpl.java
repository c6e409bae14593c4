// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: the session class
// V2TIMManager.getInstance() hands out; callers also reach the static managers through it.
package com.tencent.imsdk.v2;

public class V2TIMManagerImpl extends V2TIMManager {
    V2TIMManagerImpl() {
    }
}
