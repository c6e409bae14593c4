// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: groups, their
// members and join requests, as the logged-in user may see and change them. Owners (400) and admins (300) manage a
// group; only the owner names admins.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
                return;
            }
            for (String id : groupIDList) {
                V2TIMServer.Group g = V2TIMServer.groups.get(id);
                if (g == null) {
                    results.add(new V2TIMGroupInfoResult(V2TIMServer.ERR_GROUP_NOT_FOUND, "group not found", null));
                } else {
                    results.add(new V2TIMGroupInfoResult(0, "", view(me, g)));
                }
            }
        }
        V2TIMManager.answer(callback, 0, null, results);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
                return;
            }
            for (V2TIMServer.Group g : V2TIMServer.groups.values()) {
                if (g.members.containsKey(me)) {
                    list.add(view(me, g));
                }
            }
        }
        V2TIMManager.answer(callback, 0, null, list);
    }

    /** Changes name, face, introduction, add option and mute-all; custom keys given replace the stored ones. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(info.groupID);
            V2TIMGroupMemberFullInfo me = g == null ? null : g.members.get(V2TIMManager.getInstance().loginUser);
            if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (!V2TIMServer.isManager(me)) {
                code = V2TIMServer.ERR_NO_PERMISSION;
                desc = "no permission";
            } else {
                // This stub copies name, face, introduction, add option and mute-all from info
                // every time, so a field left unset in info, such as a null name, replaces the
                // stored value; the SDK's setGroupInfo changes only the fields that were set
                // through the V2TIMGroupInfo setters.
                g.info.groupName = info.groupName;
                g.info.faceUrl = info.faceUrl;
                g.info.introduction = info.introduction;
                g.info.groupAddOpt = info.groupAddOpt;
                g.info.allMuted = info.allMuted;
                if (info.customInfo != null) {
                    for (Map.Entry<String, byte[]> e : info.customInfo.entrySet()) {
                        if (e.getValue() == null) {
                            g.info.customInfo.remove(e.getKey());
                        } else {
                            g.info.customInfo.put(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        V2TIMManager.answer(callback, code, desc);
    }

    /** The given users' member entries; users not in the group are left out. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            if (g == null) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_GROUP_NOT_FOUND, "group not found", null);
                return;
            }
            for (String id : memberList) {
                V2TIMGroupMemberFullInfo m = id == null ? null : g.members.get(id);
                if (m != null) {
                    list.add(V2TIMServer.memberView(m));
                }
            }
        }
        V2TIMManager.answer(callback, 0, null, list);
    }

    /** One page of members with the filter (0 all, 1 owner, 2 admins, 4 ordinary members); nextSeq 0 starts. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        long next = 0;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            if (g == null) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_GROUP_NOT_FOUND, "group not found", null);
                return;
            }
            List<V2TIMGroupMemberFullInfo> matching = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : g.members.values()) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER)
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                    matching.add(m);
                }
            }
            int from = (int) Math.min(nextSeq, matching.size());
            int to = Math.min(matching.size(), from + V2TIMServer.MEMBER_PAGE);
            for (V2TIMGroupMemberFullInfo m : matching.subList(from, to)) {
                list.add(V2TIMServer.memberView(m));
            }
            next = to < matching.size() ? to : 0;
        }
        V2TIMManager.answer(callback, 0, null, new V2TIMGroupMemberInfoResult(next, list));
    }

    /** Mutes the member for seconds from now; 0 lifts the mute. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            code = check(g, userID);
            if (code == 0) {
                g.members.get(userID).muteUntil = seconds <= 0 ? 0 : V2TIMServer.now() + seconds;
            }
        }
        V2TIMManager.answer(callback, code, message(code));
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<String>> callback) {
        int code = 0;
        List<String> kicked = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            for (String id : memberList) {
                code = check(g, id);
                if (code != 0) {
                    break;
                }
            }
            if (code == 0) {
                for (String id : memberList) {
                    g.members.remove(id);
                    kicked.add(id);
                }
                g.info.memberCount = g.members.size();
            }
        }
        V2TIMManager.answer(callback, code, message(code), kicked);
    }

    /** Only the owner makes a member admin (300) or an admin a member again (200). */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            V2TIMGroupMemberFullInfo me = g == null ? null : g.members.get(V2TIMManager.getInstance().loginUser);
            V2TIMGroupMemberFullInfo target = g == null ? null : g.members.get(userID);
            if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
            } else if (me == null || me.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER || target == null
                    || target == me || (role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                    && role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                code = V2TIMServer.ERR_NO_PERMISSION;
            } else {
                target.role = role;
            }
        }
        V2TIMManager.answer(callback, code, message(code));
    }

    /** Join requests to the groups this user manages. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        List<V2TIMGroupApplication> list = new ArrayList<>();
        int unread = 0;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            for (V2TIMServer.Group g : V2TIMServer.groups.values()) {
                if (V2TIMServer.isManager(g.members.get(me))) {
                    for (V2TIMGroupApplication a : g.applications) {
                        list.add(a);
                        if (a.handleStatus == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                            unread++;
                        }
                    }
                }
            }
        }
        V2TIMManager.answer(callback, 0, null, new V2TIMGroupApplicationResult(unread, list));
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, false, callback);
    }

    private void handle(V2TIMGroupApplication application, boolean accept, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            V2TIMServer.Group g = V2TIMServer.groups.get(application.groupID);
            String me = V2TIMManager.getInstance().loginUser;
            if (g == null) {
                code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                desc = "group not found";
            } else if (!V2TIMServer.isManager(g.members.get(me))) {
                code = V2TIMServer.ERR_NO_PERMISSION;
                desc = "no permission";
            } else if (application.handleStatus != V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                code = V2TIMServer.ERR_APPLICATION_HANDLED;
                desc = "this application has been handled";
            } else {
                application.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
                if (accept && !g.members.containsKey(application.fromUser)) {
                    V2TIMServer.addMember(g, application.fromUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                }
            }
        }
        V2TIMManager.answer(callback, code, desc);
    }

    /** 0 when the logged-in user may act on member userID of g. */
    private static int check(V2TIMServer.Group g, String userID) {
        if (g == null) {
            return V2TIMServer.ERR_GROUP_NOT_FOUND;
        }
        V2TIMGroupMemberFullInfo me = g.members.get(V2TIMManager.getInstance().loginUser);
        V2TIMGroupMemberFullInfo target = g.members.get(userID);
        if (target == null) {
            return V2TIMServer.ERR_NOT_MEMBER;
        }
        return V2TIMServer.outranks(me, target) ? 0 : V2TIMServer.ERR_NO_PERMISSION;
    }

    private static String message(int code) {
        switch (code) {
            case 0:
                return null;
            case V2TIMServer.ERR_GROUP_NOT_FOUND:
                return "group not found";
            default:
                return "no permission";
        }
    }

    /** The group as user me sees it: his receive option, the rest shared. */
    private static V2TIMGroupInfo view(String me, V2TIMServer.Group g) {
        V2TIMGroupInfo info = g.info.copy();
        info.memberCount = g.members.size();
        V2TIMServer.ConvState s = V2TIMServer.convStates.containsKey(me) ? V2TIMServer.convStates.get(me).get("group_" + g.info.groupID) : null;
        info.recvOpt = s == null ? 0 : s.recvOpt;
        return info;
    }
}
