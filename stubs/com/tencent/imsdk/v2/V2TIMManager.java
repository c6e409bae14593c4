// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: the client session
// of this app with the in-memory IM service (V2TIMServer). Results and events arrive on the main thread, as with the SDK.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManagerImpl instance = new V2TIMManagerImpl();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    int sdkAppID;
    String loginUser;
    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID) {
        if (sdkAppID <= 0) {
            return false;
        }
        this.sdkAppID = sdkAppID;
        return true;
    }

    /** Logs in with a userSig the service issued for this user and app; a different user is logged out first. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            if (sdkAppID == 0) {
                code = V2TIMServer.ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (userID == null || userID.isEmpty() || !V2TIMServer.checkSig(sdkAppID, userID, userSig)) {
                code = V2TIMServer.ERR_USER_SIG_INVALID;
                desc = "userSig is invalid";
            } else {
                loginUser = userID;
                V2TIMServer.user(userID);
            }
        }
        answer(callback, code, desc);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (V2TIMServer.class) {
            loginUser = null;
        }
        answer(callback, 0, null);
    }

    public int getLoginStatus() {
        // Login in this stub finishes inside one synchronized block, so this returns only
        // V2TIM_STATUS_LOGINED or V2TIM_STATUS_LOGOUT and never V2TIM_STATUS_LOGINING, which the
        // SDK reports while a login is still in progress.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        synchronized (V2TIMServer.class) {
            if (listener != null && !groupListeners.contains(listener)) {
                groupListeners.add(listener);
            }
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        synchronized (V2TIMServer.class) {
            groupListeners.remove(listener);
        }
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            if (loginUser == null) {
                answer(callback, V2TIMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
                return;
            }
            for (String id : userIDList) {
                V2TIMUserFullInfo u = V2TIMServer.users.get(id);
                if (u != null) {
                    list.add(u.copy());
                }
            }
        }
        answer(callback, 0, null, list);
    }

    /** Changes only the fields set in info; custom keys given replace the stored ones. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (V2TIMServer.class) {
            if (loginUser == null) {
                answer(callback, V2TIMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo u = V2TIMServer.user(loginUser);
            if (info.nickName != null) {
                u.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                u.faceUrl = info.faceUrl;
            }
            if (info.customInfo != null) {
                u.customInfo.putAll(info.customInfo);
            }
        }
        answer(callback, 0, null);
    }

    /** Joins at once when anyone may join; a group that needs approval gets a join request for its managers. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            if (loginUser == null) {
                code = V2TIMServer.ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (g.members.containsKey(loginUser)) {
                code = V2TIMServer.ERR_ALREADY_MEMBER;
                desc = "already group member";
            } else if (g.info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                code = V2TIMServer.ERR_JOIN_FORBIDDEN;
                desc = "group forbids joining";
            } else if (g.info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY) {
                V2TIMServer.addMember(g, loginUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            } else {
                V2TIMUserFullInfo u = V2TIMServer.user(loginUser);
                V2TIMGroupApplication a = new V2TIMGroupApplication();
                a.groupID = groupID;
                a.fromUser = loginUser;
                a.fromUserNickName = u.nickName;
                a.fromUserFaceUrl = u.faceUrl;
                a.requestMsg = message;
                g.applications.add(a);
            }
        }
        answer(callback, code, desc);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            V2TIMGroupMemberFullInfo me = g == null ? null : g.members.get(loginUser);
            if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (me == null) {
                code = V2TIMServer.ERR_NOT_MEMBER;
                desc = "not group member";
            } else if (me.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                code = V2TIMServer.ERR_OWNER_CANNOT_QUIT;
                desc = "the owner can not quit, dismiss the group instead";
            } else {
                g.members.remove(loginUser);
                g.info.memberCount = g.members.size();
            }
        }
        answer(callback, code, desc);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            V2TIMGroupMemberFullInfo me = g == null ? null : g.members.get(loginUser);
            if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (me == null || me.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                code = V2TIMServer.ERR_NO_PERMISSION;
                desc = "only the owner can dismiss the group";
            } else {
                V2TIMServer.groups.remove(groupID);
            }
        }
        answer(callback, code, desc);
    }

    void clearSession() {
        loginUser = null;
        groupListeners.clear();
        msgListeners.clear();
        conversationListeners.clear();
    }

    static void answer(V2TIMCallback callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        V2TIMServer.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void answer(V2TIMValueCallback<T> callback, int code, String desc, T value) {
        if (callback == null) {
            return;
        }
        V2TIMServer.post(() -> {
            if (code == 0) {
                callback.onSuccess(value);
            } else {
                callback.onError(code, desc);
            }
        });
    }
}
