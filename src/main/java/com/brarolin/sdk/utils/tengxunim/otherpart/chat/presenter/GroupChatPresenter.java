/*
 * Holds the message list for one group chat and keeps it in step with the IM SDK: setGroupInfo
 * loads the newest page of history, incoming messages for this group and successful sends are
 * appended, and each change calls back the attached GroupChatListener so the view refreshes.
 * groupId must be set before setGroupInfo, whose history load and read marking use it.
 * initListener registers the SDK listeners once, and removeListener detaches them. Outgoing
 * messages get the sender's role, VIP flag and level merged into their cloud custom data.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter;

import com.brarolin.sdk.bean.MsgExtraBean;
import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊：拉取历史、收发消息、入群申请，并把变化交给聊天界面
 */
public class GroupChatPresenter {
    /**
     * Page size for loadMessages, which asks for this many messages counting back from the newest.
     */
    public static final int MESSAGE_PAGE = 20;

    /**
     * 聊天界面接收的群内通知
     */
    public interface GroupChatListener {
        void onGroupAllJinYan(SendSystemMsgBean bean);

        void onApplied(int unHandledSize);

        void onMessageListChanged();

        /** Whether the chat is the page on screen now. */
        boolean isChatShowing();
    }

    private String groupId;
    private GroupInfo groupInfo;
    /**
     * Shared by reference with MessageAdapter through getMessageList; loadMessages refills it in
     * place rather than swapping the list, so the adapter keeps reading the same instance.
     */
    private final List<TUIMessageBean> messageList = new ArrayList<>();
    /**
     * Receives list changes and group notices; null until setLister, and each call site checks for
     * null.
     */
    private GroupChatListener lister;
    private V2TIMAdvancedMsgListener msgListener;
    private V2TIMGroupListener groupListener;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void initListener() {
        if (msgListener != null) {
            return;
        }
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Messages for other groups are ignored, and a null groupId drops every message.
                if (groupId != null && groupId.equals(msg.getGroupID())) {
                    // If the builder returns null, addMessageInfo drops it.
                    addMessageInfo(ChatMessageBuilder.buildMessage(msg));
                    // read only while this chat is the one showing
                    if (lister != null && lister.isChatShowing()) {
                        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, null);
                    }
                }
            }
        };
        groupListener = new V2TIMGroupListener() {
            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                if (groupId != null && groupId.equals(groupID) && lister != null) {
                    // Reports 1 per application event rather than a running total; ChatView only
                    // checks whether the count is above zero.
                    lister.onApplied(1);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        V2TIMManager.getInstance().addGroupListener(groupListener);
    }

    /**
     * 聊天界面关闭时移除监听，之后 initListener 可再次注册
     */
    public void removeListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        msgListener = null;
        groupListener = null;
    }

    /**
     * 聊天信息确定后（已知自己的角色）拉取消息、清未读；管理者还查一次待处理的入群申请
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        loadMessages();
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, null);
        // Roles 300 and 400 are the same pair that withSenderExtra marks as manager.
        if (groupInfo.getRole() == 300 || groupInfo.getRole() == 400) {
            loadApplyList(new IUIKitCallback<List<GroupApplyInfo>>() {
                @Override
                public void onSuccess(List<GroupApplyInfo> data) {
                    // An empty result does not call onApplied, so a notice that is already visible
                    // is not hidden here.
                    if (data.size() > 0 && lister != null) {
                        lister.onApplied(data.size());
                    }
                }
            });
        }
    }

    public void loadMessages() {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, MESSAGE_PAGE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // 历史是新的在前，列表里旧的在上
                List<TUIMessageBean> beans = ChatMessageBuilder.buildMessages(v2TIMMessages);
                // Example: the SDK returns [m20 … m1], newest first; after reversing, m1 sits at
                // index 0 and m20 at the end, where ChatView scrolls to.
                Collections.reverse(beans);
                // Any message appended before this callback arrives is dropped by the clear.
                messageList.clear();
                messageList.addAll(beans);
                notifyChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("获取消息失败【" + code + ":" + desc + "】");
            }
        });
    }

    public void addMessageInfo(TUIMessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        // Appends at the end, the newest position; a bean already in the list is appended again.
        messageList.add(messageBean);
        notifyChanged();
    }

    /**
     * 发到本群；消息带上发送者的扩展信息（是否管理者、是否 VIP、等级），发送成功后加入列表
     */
    public void sendMessage(TUIMessageBean messageBean, IUIKitCallback<TUIMessageBean> callBack) {
        V2TIMMessage message = messageBean.getV2TIMMessage();
        // Replaces the cloud custom data before sending so receivers see the sender's extra info;
        // withSenderExtra carries over a reply entry that is already in the data.
        message.setCloudCustomData(withSenderExtra(message.getCloudCustomData()));
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The bean joins the list only after the server accepts it, so a failed send never
                // appears in the list.
                messageBean.update(v2TIMMessage);
                addMessageInfo(messageBean);
                if (callBack != null) {
                    callBack.onSuccess(messageBean);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败【" + code + ":" + desc + "】");
                if (callBack != null) {
                    callBack.onError("GroupChat", code, desc);
                }
            }
        });
    }

    /**
     * Serializes a fresh MsgExtraBean and copies over only the
     * ChatMessageBuilder.KEY_MESSAGE_REPLY entry from the old data; every other key in the old
     * data is dropped. On any exception, for example old data that is not a JSON object, the old
     * string is returned unchanged. Example: old data {reply entry, "x":1} with role 300 gives the
     * serialized extra with the manager flag 1 plus the reply entry, without x.
     */
    final String withSenderExtra(String cloudCustomData) {
        MsgExtraBean extra = new MsgExtraBean();
        // Role -1 when the group info is not set yet, which matches neither manager role.
        int role = groupInfo != null ? groupInfo.getRole() : -1;
        extra.setOwnerRole(role);
        extra.setIsManager(role == 300 || role == 400 ? 1 : 0);
        // The expiry is compared in seconds, so the millisecond clock is divided by 1000; an
        // expired VIP or a missing login leaves the VIP flag unset.
        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getVip_expiry_time() > System.currentTimeMillis() / 1000) {
            extra.setOwnerIsVip(1);
        }
        extra.setRLevel(GlobalConfig.levelInfo);
        try {
            JSONObject cloud = new JSONObject(new Gson().toJson(extra));
            if (cloudCustomData != null) {
                JSONObject old = new JSONObject(cloudCustomData);
                if (old.has(ChatMessageBuilder.KEY_MESSAGE_REPLY)) {
                    cloud.put(ChatMessageBuilder.KEY_MESSAGE_REPLY, old.get(ChatMessageBuilder.KEY_MESSAGE_REPLY));
                }
            }
            return cloud.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return cloudCustomData;
        }
    }

    /**
     * 本群未处理的入群申请
     */
    public void loadApplyList(IUIKitCallback<List<GroupApplyInfo>> callBack) {
        // Fetches applications for all groups and keeps this group's unhandled ones; the callback
        // is used without a null check, so it must be non-null.
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                List<GroupApplyInfo> list = new ArrayList<>();
                for (V2TIMGroupApplication application : result.getGroupApplicationList()) {
                    if (groupId != null && groupId.equals(application.getGroupID())
                            && application.getHandleStatus() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                        list.add(new GroupApplyInfo(application));
                    }
                }
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupChat", code, desc);
            }
        });
    }

    public List<TUIMessageBean> getMessageList() {
        return messageList;
    }

    public GroupChatListener getLister() {
        return lister;
    }

    public void setLister(GroupChatListener lister) {
        this.lister = lister;
    }

    private void notifyChanged() {
        if (lister != null) {
            lister.onMessageListChanged();
        }
    }
}
