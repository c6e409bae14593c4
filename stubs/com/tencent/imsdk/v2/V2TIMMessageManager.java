// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: creating, sending,
// storing and reading messages of the logged-in user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMServer.class) {
            List<V2TIMAdvancedMsgListener> list = V2TIMManager.getInstance().msgListeners;
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMServer.class) {
            V2TIMManager.getInstance().msgListeners.remove(listener);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    /** A group text message that mentions the given users (V2TIMMessage.AT_ALL_TAG for everyone). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage msg = createTextMessage(text);
        if (atUserList != null) {
            msg.groupAtUserList.addAll(atUserList);
        }
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    /**
     * Sends to the group groupID, or to the user receiver when groupID is empty. A muted member, or an ordinary
     * member while the whole group is muted, may not speak.
     */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        // The SDK's sendMessage also takes a priority, an online-only flag and offline push info,
        // and it reports through a V2TIMSendCallback that has a progress step. This stub has none
        // of these.
        int code = 0;
        String desc = null;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null) {
                code = V2TIMServer.ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (groupID != null && !groupID.isEmpty()) {
                V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
                V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(me);
                if (g == null) {
                    code = V2TIMServer.ERR_GROUP_NOT_FOUND;
                    desc = "group not found";
                } else if (m == null) {
                    code = V2TIMServer.ERR_NOT_MEMBER;
                    desc = "not group member";
                } else if (m.muteUntil > V2TIMServer.now()
                        || (g.info.allMuted && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                    code = V2TIMServer.ERR_MUTED;
                    desc = "you are muted in this group";
                } else {
                    V2TIMServer.deliverGroupMessage(g, me, message);
                }
            } else if (receiver != null && !receiver.isEmpty()) {
                V2TIMServer.deliverC2CMessage(me, receiver, message);
            } else {
                code = V2TIMServer.ERR_INVALID_PARAMETERS;
                desc = "no receiver";
            }
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
        }
        V2TIMManager.answer(callback, code, desc, message);
    }

    /** Keeps the message in this user's own store of the group only; nobody else gets it. */
    public void insertGroupMessageToLocalStorage(V2TIMMessage msg, String groupID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null || groupID == null || !V2TIMServer.groups.containsKey(groupID)) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_INVALID_PARAMETERS, "invalid group", null);
                return;
            }
            V2TIMServer.stamp(msg, sender);
            msg.groupID = groupID;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            String key = me + "|" + groupID;
            List<V2TIMMessage> list = V2TIMServer.localMessages.get(key);
            if (list == null) {
                list = new ArrayList<>();
                V2TIMServer.localMessages.put(key, list);
            }
            list.add(msg);
        }
        V2TIMManager.answer(callback, 0, null, msg);
    }

    /** Up to count messages older than lastMsg (or the newest when it is null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            if (g == null || me == null || !g.members.containsKey(me)) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_NOT_MEMBER, "not group member", null);
                return;
            }
            List<V2TIMMessage> all = V2TIMServer.history(me, g);
            for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                if (lastMsg == null || all.get(i).seq < lastMsg.seq) {
                    page.add(all.get(i).copy());
                }
            }
        }
        V2TIMManager.answer(callback, 0, null, page);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead("group_" + groupID, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead("c2c_" + userID, callback);
    }

    private void markAsRead(String conversationID, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null || V2TIMServer.conversation(me, conversationID) == null) {
                code = V2TIMServer.ERR_CONVERSATION_NOT_FOUND;
            } else {
                V2TIMServer.ConvState s = V2TIMServer.conv(me, conversationID);
                s.unread = 0;
                s.atInfos.clear();
                V2TIMServer.notifyConversation(me, conversationID);
            }
        }
        V2TIMManager.answer(callback, code, code == 0 ? null : "conversation not found");
    }

    /** 0 receive, 1 do not receive, 2 receive without notice. */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            V2TIMServer.Group g = V2TIMServer.groups.get(groupID);
            if (g == null || me == null || !g.members.containsKey(me)) {
                code = V2TIMServer.ERR_NOT_MEMBER;
            } else {
                // Only the option is stored. With 1 (do not receive), this group's messages still
                // reach the listeners and still raise the unread count here, whereas the SDK stops
                // delivering them.
                V2TIMServer.conv(me, "group_" + groupID).recvOpt = opt;
            }
        }
        V2TIMManager.answer(callback, code, code == 0 ? null : "not group member");
    }
}
