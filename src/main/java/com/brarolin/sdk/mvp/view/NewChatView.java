/*
 * Hosts the chat screen for one group. initView configures a ChatView with file sending, video
 * recording and custom faces turned off, and routes its header buttons to fragments shown through
 * FirstFragment's chat part fragment. initData fetches the current user's group role and the
 * group's info asynchronously. The role callback, posted to the main thread, runs initChat, which
 * passes the group to the presenter and the chat view. For the group's creator, initChat also
 * stores a local "group created" message. The presenter's listener is registered in initView and
 * removed in onViewDestroy.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;

import com.brarolin.sdk.bean.CreateGroupBean;
import com.brarolin.sdk.bean.CustomMsgBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.fragment.ApplyManagerFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GongGaoFragment;
import com.brarolin.sdk.fragment.GroupDetailFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.ChatView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class NewChatView extends BaseView {
    ChatView mChatView;
    /**
     * Created with the view. Its initListener and removeListener calls pair up across initView and
     * onViewDestroy.
     */
    GroupChatPresenter mGroupPresenter = new GroupChatPresenter();
    GroupInfo mGroupInfo;
    /**
     * When true, initChat inserts the local creation notice.
     */
    private boolean mIsCreate;//是否是创建群发起人

    public NewChatView(Context context, ChatInfo info, boolean isCreate) {
        super(context);
        // Any ChatInfo that is not a GroupInfo throws ClassCastException here.
        this.mGroupInfo = (GroupInfo) info;
        this.mIsCreate = isCreate;
    }

    @Override
    public void initView() {
        // Only this call checks for null. initData, the click handlers and getGroupId call
        // mGroupInfo.getId() directly, so they need a non-null group.
        if (mGroupInfo != null)
            mGroupPresenter.setGroupId(mGroupInfo.getId());
        mGroupPresenter.initListener();
        // 获取聊天面板组件
        mChatView = MResourceUtils.getView(mView, "chat_layout");
        // 用于隐藏发文件以及音视频通话功能
        mChatView.getInputLayout().disableSendFileAction(true);
        mChatView.getInputLayout().disableVideoRecordAction(true);
        mChatView.getInputLayout().disableShowCustomFace(true);

        // 设置触发标题栏返回按钮的点击事件
        mChatView.getTopReturnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommUtils.isFastClick()) return;
                // Returns within the chat part fragment rather than closing this view directly.
                FirstFragment.getChatPartFragment().goBack();
            }
        });
        mChatView.getTopNoticeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommUtils.isFastClick()) return;

                // The announcement fragment receives the group id through the bean's para1.
                FloatBean bean = new FloatBean();
                bean.setPara1(mGroupInfo.getId());
                FirstFragment.getChatPartFragment().showFragment(null
                        , GongGaoFragment.newInstance(bean));
            }
        });
        mChatView.getTopMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommUtils.isFastClick()) return;

                FirstFragment.getChatPartFragment().showFragment(null
                        , GroupDetailFragment.newInstance(mGroupInfo.getId()));
            }
        });
        mChatView.getApplyLin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply banner is hidden before the throttle check, so even a throttled tap
                // hides it.
                mChatView.getApplyLin().setVisibility(View.GONE);
                if (!CommUtils.isFastClick()) return;

                FirstFragment.getChatPartFragment().showFragment(null,
                        ApplyManagerFragment.newInstance());
            }
        });

    }

    public void refreshData() {

    }

    /**
     * Does nothing until initView has set mChatView.
     */
    public void chatShowStatus(boolean isShow) {
        if (mChatView != null)
            mChatView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

        // Uses the mChatView that initView binds, so initData must run after it.
        mChatView.initDefault();
        mChatView.setPresenter(mGroupPresenter);


        // Returns immediately. initChat runs later from the role callback.
        getMyRole();


        // Requests info for this one group. Only the first result is inspected: the all-muted flag
        // shows the banner text, otherwise the banner is hidden.
        List<String> groupIds = new ArrayList<>();
        groupIds.add(mGroupInfo.getId());
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String msg) {
                showToast("获取群资料失败，请稍后重试");
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults != null
                        && v2TIMGroupInfoResults.size() > 0 && v2TIMGroupInfoResults.get(0) != null
                        && v2TIMGroupInfoResults.get(0).getGroupInfo() != null) {
                    if (v2TIMGroupInfoResults.get(0).getGroupInfo().isAllMuted()) {
                        mChatView.getJinYanView().setText("管理员开启了全体禁言");
                        mChatView.getJinYanView().setVisibility(View.VISIBLE);
                    } else {
                        mChatView.getJinYanView().setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    public String getGroupId() {

        return mGroupInfo.getId();
    }

    /**
     * Asks only about the logged-in user. An error, an empty list or a null first entry all give
     * role -1. Each path posts to the main thread and calls initChat, so initChat runs once per
     * call whether or not the lookup succeeds.
     */
    private void getMyRole() {
        List<String> indexMembers = new ArrayList<>();
        indexMembers.add(V2TIMManager.getInstance().getLoginUser());

        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupInfo.getId(), indexMembers, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mGroupInfo.setRole(-1);

                        initChat();
                    }
                });

            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberInfoResult) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        int role = -1;
                        if (v2TIMGroupMemberInfoResult != null
                                && v2TIMGroupMemberInfoResult.size() > 0 && v2TIMGroupMemberInfoResult.get(0) != null) {
                            role = v2TIMGroupMemberInfoResult.get(0).getRole();
                        }
                        mGroupInfo.setRole(role);
                        initChat();
                    }
                });
            }
        });


    }

    final void initChat() {
        mGroupPresenter.setGroupInfo(mGroupInfo);
        mChatView.setChatInfo(mGroupInfo);

        if (mIsCreate) {
            /**
             * 群聊创建成功消息
             */
            CustomMsgBean<CreateGroupBean> bean = new CustomMsgBean<>();
            Gson gson = new Gson();
            CreateGroupBean groupBean = new CreateGroupBean();

            bean.setCustomMsg_type("create_group_notice");
            bean.setData(groupBean);
            String str = gson.toJson(bean);

            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(str.getBytes());
            V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(
                    message, mGroupInfo.getId(), CommUtils.getUserId(), new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            //发送成功
                            Logger.logErrorForce("发送成功");
                            // Adds the same JSON to the presenter with the display text
                            // "[群聊创建成功]", so the notice appears without reloading history.
                            TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(str, "[群聊创建成功]", "[群聊创建成功]".getBytes());
                            mGroupPresenter.addMessageInfo(messageBean);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.logErrorForce("发送失败");

                        }
                    });
        }

    }

    public void setData(String json, String orderId) {
        if (mChatView != null) {
            mChatView.getInputLayout();
        }
    }

    /**
     * Lets callers reach the group presenter that this view creates and owns.
     */
    public GroupChatPresenter getGroupPresenter() {
        return mGroupPresenter;
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        // Unregisters the presenter's listener that initView registered.
        mGroupPresenter.removeListener();
    }

    /**
     * Left empty because the view uses its own GroupChatPresenter instead of one passed in.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
