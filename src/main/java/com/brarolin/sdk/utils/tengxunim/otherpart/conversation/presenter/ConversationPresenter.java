/*
 * Keeps the filtered, sorted list of conversations behind the conversation list and pushes it to
 * the adapter. loadConversation replaces the list with the first page from the SDK. The listener
 * from setConversationListener merges later new or changed conversations into it. Both paths
 * filter with isShown and finish in sortAndShow, which hands the same list object to the adapter
 * each time.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.presenter;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view.ConversationListAdapter;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话列表：置顶的在前，其余按最近消息排序；showType 0 显示全部，1 只显示群聊，2 只显示单聊
 */
public class ConversationPresenter {
    /**
     * Size of the single page requested from the start of the list; conversations beyond it are
     * not loaded here.
     */
    public static final int PAGE = 100;

    /**
     * Shared by the load callback and the listener; it is cleared and refilled, never replaced.
     */
    private final List<ConversationInfo> loadedList = new ArrayList<>();
    private ConversationListAdapter adapter;
    /**
     * 0 by default, so everything is shown until setShowType is called. Set it before loading,
     * since isShown is applied only when rows enter the list.
     */
    private int showType;
    private V2TIMConversationListener conversationListener;

    /**
     * Registers at most once; a second call while a listener exists does nothing.
     */
    public void setConversationListener() {
        if (conversationListener != null) {
            return;
        }
        conversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                // New conversations are merged exactly like changed ones.
                onConversationChanged(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                for (V2TIMConversation conversation : conversationList) {
                    ConversationInfo info = ConversationInfo.convert(conversation);
                    // Removes the old row with the same conversation id first. An update then
                    // replaces it instead of duplicating it, and a conversation that no longer
                    // passes the filter simply disappears.
                    for (int i = 0; i < loadedList.size(); i++) {
                        if (loadedList.get(i).getConversationId().equals(info.getConversationId())) {
                            loadedList.remove(i);
                            break;
                        }
                    }
                    if (isShown(info)) {
                        loadedList.add(info);
                    }
                }
                // Sorts once per batch, not once per conversation.
                sortAndShow();
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    /**
     * 会话列表关闭时移除监听，列表不再随会话变化更新
     */
    public void removeConversationListener() {
        // Clears the field so that a later setConversationListener registers a fresh listener.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        conversationListener = null;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadConversation() {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Cleared only on success; on error the old rows stay and a toast shows the code
                // and description.
                loadedList.clear();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    ConversationInfo info = ConversationInfo.convert(conversation);
                    if (isShown(info)) {
                        loadedList.add(info);
                    }
                }
                sortAndShow();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("获取会话列表失败【" + code + ":" + desc + "】");
            }
        });
    }

    /**
     * Any showType other than 0, 1 or 2 shows nothing.
     */
    final boolean isShown(ConversationInfo info) {
        return showType == 0 || (showType == 1 && info.isGroup()) || (showType == 2 && !info.isGroup());
    }

    final void sortAndShow() {
        // Pinned rows come first, then rows by descending orderKey: pinned 5, unpinned 9 and
        // unpinned 7 sort as 5, 9, 7.
        Collections.sort(loadedList, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getOrderKey(), a.getOrderKey());
        });
        // Before setAdapter is called the list is still kept sorted, and the next call here shows
        // it.
        if (adapter != null) {
            adapter.setDataSource(loadedList);
        }
    }
}
