// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written from the callers in this project: the logged-in user's conversation list.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        synchronized (V2TIMServer.class) {
            List<V2TIMConversationListener> list = V2TIMManager.getInstance().conversationListeners;
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        synchronized (V2TIMServer.class) {
            V2TIMManager.getInstance().conversationListeners.remove(listener);
        }
    }

    /** Newest first, pinned or not; nextSeq is the index where the page starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null) {
                V2TIMManager.answer(callback, V2TIMServer.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
                return;
            }
            List<V2TIMConversation> all = V2TIMServer.conversations(me);
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(all.size(), from + count);
            result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)));
        }
        V2TIMManager.answer(callback, 0, null, result);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            c = me == null ? null : V2TIMServer.conversation(me, conversationID);
        }
        if (c == null) {
            V2TIMManager.answer(callback, V2TIMServer.ERR_CONVERSATION_NOT_FOUND, "conversation not found", null);
        } else {
            V2TIMManager.answer(callback, 0, null, c);
        }
    }

    /** Removes the conversation from the list until a new message arrives in it. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null || V2TIMServer.conversation(me, conversationID) == null) {
                code = V2TIMServer.ERR_CONVERSATION_NOT_FOUND;
            } else {
                V2TIMServer.ConvState s = V2TIMServer.conv(me, conversationID);
                // The messages stay in this stub; only the list entry, its unread count and @
                // infos go, whereas the Tencent IM SDK deletes the conversation's local and roamed
                // messages with it.
                s.hidden = true;
                s.unread = 0;
                s.atInfos.clear();
            }
        }
        V2TIMManager.answer(callback, code, code == 0 ? null : "conversation not found");
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        int code = 0;
        synchronized (V2TIMServer.class) {
            String me = V2TIMManager.getInstance().loginUser;
            if (me == null || V2TIMServer.conversation(me, conversationID) == null) {
                code = V2TIMServer.ERR_CONVERSATION_NOT_FOUND;
            } else {
                V2TIMServer.conv(me, conversationID).pinned = isPinned;
                V2TIMServer.notifyConversation(me, conversationID);
            }
        }
        V2TIMManager.answer(callback, code, code == 0 ? null : "conversation not found");
    }
}
