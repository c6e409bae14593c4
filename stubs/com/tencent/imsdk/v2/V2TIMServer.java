// Stand-in for the Tencent IM service behind the SDK (com.tencent.imsdk.v2), written from the callers in this project.
// It keeps users, groups, members, join requests and messages in memory. The public static methods are the
// service's server-side (REST) face, which a game's server uses: issue a userSig, create groups, add members,
// send messages and custom data to a group. Everything else is reached through V2TIMManager.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class V2TIMServer {
    // Error codes of the service.
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG_INVALID = 70001;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_JOIN_FORBIDDEN = 10014;
    static final int ERR_MUTED = 10017;
    static final int ERR_APPLICATION_HANDLED = 10024;
    static final int ERR_CONVERSATION_NOT_FOUND = 6004;

    static final int MEMBER_PAGE = 50;

    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final LinkedHashMap<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final List<V2TIMMessage> messages = new ArrayList<>();
        final List<V2TIMGroupApplication> applications = new ArrayList<>();
    }

    /** What one user's conversation list keeps about one conversation. */
    static final class ConvState {
        boolean pinned;
        boolean hidden;
        int unread;
        int recvOpt;
        long orderKey;
        final List<V2TIMGroupAtInfo> atInfos = new ArrayList<>();
    }

    static final Map<String, String> userSigs = new HashMap<>();
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, Map<String, ConvState>> convStates = new HashMap<>();
    // c2c messages by conversation pair key, and messages a user inserted only into his own local store.
    static final Map<String, List<V2TIMMessage>> c2cMessages = new HashMap<>();
    static final Map<String, List<V2TIMMessage>> localMessages = new HashMap<>();
    static long seq;

    private V2TIMServer() {
    }

    // ---------------------------------------------------------------- server side (REST)

    /** Issues the userSig with which userID may log in to the app sdkAppID. */
    public static synchronized String genUserSig(int sdkAppID, String userID) {
        // A real UserSig is signed with the app's key, and any one issued stays valid until it
        // expires. This one is a random value kept in memory, and checkSig compares against it. A
        // new one for the same app and user replaces the old one, so only the latest can log in.
        String sig = UUID.randomUUID().toString();
        userSigs.put(sdkAppID + "/" + userID, sig);
        user(userID);
        return sig;
    }

    /** Creates a group owned by owner; the owner becomes its first member. */
    public static synchronized void createGroup(String groupID, String groupType, String groupName, String faceUrl, String owner) {
        createGroup(groupID, groupType, groupName, faceUrl, owner, null);
    }

    /** Creates a group with its introduction. */
    public static synchronized void createGroup(String groupID, String groupType, String groupName, String faceUrl, String owner, String introduction) {
        Group g = new Group();
        g.info.groupID = groupID;
        g.info.groupType = groupType;
        g.info.groupName = groupName;
        g.info.faceUrl = faceUrl;
        g.info.introduction = introduction;
        g.info.owner = owner;
        // Here a groupID that is already in use replaces that group, along with its members and
        // messages. The real service refuses to create a group with an ID that is taken.
        groups.put(groupID, g);
        addMember(g, owner, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
    }

    public static synchronized void addGroupMember(String groupID, String userID) {
        Group g = groups.get(groupID);
        if (g != null && !g.members.containsKey(userID)) {
            addMember(g, userID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
    }

    /** Sends a custom message to a group in the name of fromUser; returns its id, or null when that is not possible. */
    public static synchronized String sendGroupCustomMessage(String groupID, String fromUser, byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data);
        Group g = groups.get(groupID);
        if (g == null || !g.members.containsKey(fromUser)) {
            return null;
        }
        deliverGroupMessage(g, fromUser, msg);
        return msg.msgID;
    }

    /** Custom data for every member of the group; members online receive it through onReceiveRESTCustomData. */
    public static synchronized void sendGroupCustomData(String groupID, byte[] data) {
        Group g = groups.get(groupID);
        String login = V2TIMManager.getInstance().loginUser;
        if (g != null && login != null && g.members.containsKey(login)) {
            for (V2TIMGroupListener l : new ArrayList<>(V2TIMManager.getInstance().groupListeners)) {
                post(() -> l.onReceiveRESTCustomData(groupID, data));
            }
        }
    }

    /** Forgets everything, as a fresh service. */
    public static synchronized void reset() {
        userSigs.clear();
        users.clear();
        groups.clear();
        convStates.clear();
        c2cMessages.clear();
        localMessages.clear();
        seq = 0;
        V2TIMManager.getInstance().clearSession();
    }

    // ---------------------------------------------------------------- inside the service

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean checkSig(int sdkAppID, String userID, String userSig) {
        return userSig != null && userSig.equals(userSigs.get(sdkAppID + "/" + userID));
    }

    static V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo u = users.get(userID);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = userID;
            users.put(userID, u);
        }
        return u;
    }

    static void addMember(Group g, String userID, int role) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.role = role;
        m.joinTime = now();
        g.members.put(userID, m);
        g.info.memberCount = g.members.size();
        ConvState s = conv(userID, "group_" + g.info.groupID);
        s.hidden = false;
        s.orderKey = ++seq;
        notifyConversation(userID, "group_" + g.info.groupID);
    }

    static V2TIMGroupMemberFullInfo memberView(V2TIMGroupMemberFullInfo m) {
        V2TIMUserFullInfo u = user(m.userID);
        V2TIMGroupMemberFullInfo c = new V2TIMGroupMemberFullInfo();
        c.userID = m.userID;
        c.nameCard = m.nameCard;
        c.role = m.role;
        c.joinTime = m.joinTime;
        c.muteUntil = m.muteUntil;
        c.nickName = u.nickName;
        c.faceUrl = u.faceUrl;
        return c;
    }

    static ConvState conv(String userID, String conversationID) {
        Map<String, ConvState> m = convStates.get(userID);
        if (m == null) {
            m = new HashMap<>();
            convStates.put(userID, m);
        }
        ConvState s = m.get(conversationID);
        if (s == null) {
            s = new ConvState();
            m.put(conversationID, s);
        }
        return s;
    }

    static String c2cKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** Stamps the message and puts it into the group; every other member gets it as unread. */
    static void deliverGroupMessage(Group g, String sender, V2TIMMessage msg) {
        stamp(msg, sender);
        msg.groupID = g.info.groupID;
        g.messages.add(msg);
        String convID = "group_" + g.info.groupID;
        for (String member : g.members.keySet()) {
            ConvState s = conv(member, convID);
            s.hidden = false;
            s.orderKey = msg.seq;
            if (!member.equals(sender)) {
                s.unread++;
                if (msg.groupAtUserList.contains(member)) {
                    s.atInfos.add(new V2TIMGroupAtInfo(msg.msgID, V2TIMGroupAtInfo.TIM_AT_ME));
                } else if (msg.groupAtUserList.contains(V2TIMMessage.AT_ALL_TAG)) {
                    s.atInfos.add(new V2TIMGroupAtInfo(msg.msgID, V2TIMGroupAtInfo.TIM_AT_ALL));
                }
            }
            notifyConversation(member, convID);
        }
        pushMessage(sender, g.members.containsKey(V2TIMManager.getInstance().loginUser), msg);
    }

    static void deliverC2CMessage(String sender, String receiver, V2TIMMessage msg) {
        stamp(msg, sender);
        msg.userID = receiver;
        String key = c2cKey(sender, receiver);
        List<V2TIMMessage> list = c2cMessages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            c2cMessages.put(key, list);
        }
        list.add(msg);
        ConvState mine = conv(sender, "c2c_" + receiver);
        mine.hidden = false;
        mine.orderKey = msg.seq;
        ConvState theirs = conv(receiver, "c2c_" + sender);
        theirs.hidden = false;
        theirs.orderKey = msg.seq;
        theirs.unread++;
        notifyConversation(sender, "c2c_" + receiver);
        notifyConversation(receiver, "c2c_" + sender);
        pushMessage(sender, receiver.equals(V2TIMManager.getInstance().loginUser), msg);
    }

    static void stamp(V2TIMMessage msg, String sender) {
        V2TIMUserFullInfo u = user(sender);
        msg.seq = ++seq;
        msg.msgID = "msg-" + msg.seq;
        msg.timestamp = now();
        msg.sender = sender;
        msg.nickName = u.nickName;
        msg.faceUrl = u.faceUrl;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
    }

    /** The logged-in user receives what others send to him. */
    static void pushMessage(String sender, boolean toLoginUser, V2TIMMessage msg) {
        V2TIMManager client = V2TIMManager.getInstance();
        if (client.loginUser == null || client.loginUser.equals(sender) || !toLoginUser) {
            return;
        }
        for (V2TIMAdvancedMsgListener l : new ArrayList<>(client.msgListeners)) {
            V2TIMMessage copy = msg.copy();
            post(() -> l.onRecvNewMessage(copy));
        }
    }

    /** Tells the logged-in user, when he is userID, that a conversation of his changed. */
    static void notifyConversation(String userID, String conversationID) {
        V2TIMManager client = V2TIMManager.getInstance();
        if (client.loginUser == null || !client.loginUser.equals(userID)) {
            return;
        }
        V2TIMConversation c = conversation(userID, conversationID);
        if (c == null) {
            return;
        }
        List<V2TIMConversation> list = Collections.singletonList(c);
        for (V2TIMConversationListener l : new ArrayList<>(client.conversationListeners)) {
            post(() -> l.onConversationChanged(list));
        }
    }

    /** The conversation as userID sees it, or null when he has no such conversation. */
    static V2TIMConversation conversation(String userID, String conversationID) {
        Map<String, ConvState> states = convStates.get(userID);
        ConvState s = states == null ? null : states.get(conversationID);
        if (s == null) {
            return null;
        }
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        c.unreadCount = s.unread;
        c.pinned = s.pinned;
        c.recvOpt = s.recvOpt;
        c.orderKey = s.orderKey;
        c.groupAtInfoList = new ArrayList<>(s.atInfos);
        List<V2TIMMessage> messages;
        if (conversationID.startsWith("group_")) {
            String groupID = conversationID.substring("group_".length());
            Group g = groups.get(groupID);
            if (g == null || !g.members.containsKey(userID)) {
                return null;
            }
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = groupID;
            c.groupType = g.info.groupType;
            c.showName = g.info.groupName;
            c.faceUrl = g.info.faceUrl;
            messages = history(userID, g);
        } else {
            String other = conversationID.substring("c2c_".length());
            V2TIMUserFullInfo u = user(other);
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = other;
            c.showName = u.nickName == null ? other : u.nickName;
            c.faceUrl = u.faceUrl;
            List<V2TIMMessage> list = c2cMessages.get(c2cKey(userID, other));
            messages = list == null ? new ArrayList<>() : list;
        }
        if (!messages.isEmpty()) {
            c.lastMessage = messages.get(messages.size() - 1).copy();
        }
        return c;
    }

    /** The group's messages together with those userID inserted locally, oldest first. */
    static List<V2TIMMessage> history(String userID, Group g) {
        List<V2TIMMessage> all = new ArrayList<>(g.messages);
        List<V2TIMMessage> local = localMessages.get(userID + "|" + g.info.groupID);
        if (local != null) {
            all.addAll(local);
        }
        Collections.sort(all, (a, b) -> Long.compare(a.seq, b.seq));
        return all;
    }

    static List<V2TIMConversation> conversations(String userID) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, ConvState> states = convStates.get(userID);
        if (states != null) {
            for (Map.Entry<String, ConvState> e : states.entrySet()) {
                if (e.getValue().hidden) {
                    continue;
                }
                V2TIMConversation c = conversation(userID, e.getKey());
                if (c != null) {
                    list.add(c);
                }
            }
        }
        // Pinned conversations are not moved to the front here. The SDK lists them ahead of the
        // others.
        Collections.sort(list, (a, b) -> Long.compare(b.orderKey, a.orderKey));
        return list;
    }

    static boolean isManager(V2TIMGroupMemberFullInfo m) {
        return m != null && (m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER
                || m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN);
    }

    /** Whether operator may mute, kick or otherwise act on target. */
    static boolean outranks(V2TIMGroupMemberFullInfo operator, V2TIMGroupMemberFullInfo target) {
        return isManager(operator) && target != null && operator.role > target.role;
    }
}
