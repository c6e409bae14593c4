/*
 * Hosts a single or group chat screen. initPresenters rebuilds a ChatInfo or GroupInfo from the
 * arguments, then hands it with the "isCreate" flag to a NewChatView. The public methods let
 * outside code push a chat id and face URL, toggle visibility, refresh or reach the group
 * presenter. Each of these goes through the view and does nothing, or returns null, before the
 * view exists. The latest fragment is kept in a static field for getInstance.
 */
package com.brarolin.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.view.NewChatView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.DraftInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class NewChatFragment extends BaseFragment {

    private NewChatView view;
    public ChatInfo chatInfo;
    /**
     * Set by every newInstance call and read by getInstance; it is null until the first call.
     */
    private static NewChatFragment instance;

    public static NewChatFragment newInstance() {
        instance = new NewChatFragment();
        return instance;
    }

    public static NewChatFragment getInstance() {
        return instance;
    }

    public void setChatData(String chatId, String faceUrl) {
        if (view != null) {
            view.setData(chatId, faceUrl);
        }
    }

    public void setChatShowStatus(boolean isShow) {
        if (view != null) {
            view.chatShowStatus(isShow);
        }
    }

    public String getChatId() {
        // Returns an empty string when buildChatInfo gave null, either for an unknown chat type or
        // for a missing id.
        return chatInfo != null ? chatInfo.getId() : "";
    }

    public void refreshChat() {
        if (view != null) {
            view.refreshData();
        }
    }

    public GroupChatPresenter getGroupPresenter() {
        if (view != null) {
            return view.getGroupPresenter();
        }
        // Null before initPresenters has created the view.
        return null;
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = view.obtainRootView(MResourceUtils.getLayoutId(getActivity(), "fragment_new_chat"));
        view.initView();
        view.initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the view release its resources after the base class has torn down the fragment
        // view.
        view.onViewDestroy();
    }

    @Override
    protected void initPresenters() {
        Bundle bundle = getArguments();
        chatInfo = buildChatInfo(bundle);
        // A missing "isCreate" key reads as false.
        boolean isCreate = bundle.getBoolean("isCreate");
        view = new NewChatView(getActivity(), chatInfo, isCreate);
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        return false;
    }

    /**
     * Builds chat state from bundle keys and returns null when the chat cannot be identified.
     * chatType 1 gives a ChatInfo and chatType 2 gives a GroupInfo with the group fields filled;
     * any other value, including the default 0 when the key is absent, returns null before any
     * field is read. Example: chatType 2 with chatId "g1" yields a GroupInfo with id "g1", while
     * chatType 1 with no chatId is fully filled and then dropped by the final id check.
     */
    private ChatInfo buildChatInfo(Bundle bundle) {
        // 1: 单聊, 2: 群聊
        int chatType = bundle.getInt("chatType", 0);
        ChatInfo chatInfo;
        if (chatType == 1) {
            chatInfo = new ChatInfo();
        } else if (chatType == 2) {
            chatInfo = new GroupInfo();
        } else {
            // 聊天类型未知时返回 null
            return null;
        }

        chatInfo.setType(chatType);
        chatInfo.setId(bundle.getString("chatId"));
        chatInfo.setChatName(bundle.getString("chatName"));

        // A draft object is attached even when no draft text was stored, leaving a null text and a
        // time of 0.
        DraftInfo draftInfo = new DraftInfo();
        draftInfo.setDraftText(bundle.getString("draftText"));
        draftInfo.setDraftTime(bundle.getLong("draftTime", 0));
        chatInfo.setDraft(draftInfo);

        chatInfo.setTopChat(bundle.getBoolean("isTopChat", false));
        // getSerializable returns null for an absent key, and that value is passed on to
        // buildMessage unchanged.
        chatInfo.setLocateMessage(ChatMessageBuilder.buildMessage((V2TIMMessage) bundle.getSerializable("locateMessage")));
        chatInfo.setAtInfoList((List) bundle.getSerializable("atInfoList"));
        chatInfo.setFaceUrl(bundle.getString("faceUrl"));
        if (chatType == 2) {
            // The cast matches the chatType 2 branch above, which created a GroupInfo.
            GroupInfo groupChatInfo = (GroupInfo) chatInfo;
            groupChatInfo.setGroupName(bundle.getString("groupName"));
            groupChatInfo.setGroupType(bundle.getString("groupType"));
            groupChatInfo.setJoinType(bundle.getInt("joinType", 0));
            groupChatInfo.setMemberCount(bundle.getInt("memberCount", 0));
            groupChatInfo.setMessageReceiveOption(bundle.getBoolean("receiveOption", false));
            groupChatInfo.setNotice(bundle.getString("notice"));
            groupChatInfo.setOwner(bundle.getString("owner"));
            groupChatInfo.setMemberDetails((List) bundle.getSerializable("memberDetails"));
        }
        // Checked after filling, so an empty or missing id discards everything set above.
        if (TextUtils.isEmpty(chatInfo.getId())) {
            return null;
        }
        return chatInfo;
    }
}
