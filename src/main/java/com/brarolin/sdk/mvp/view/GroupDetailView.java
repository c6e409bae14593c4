/*
 * Shows one IM group's profile screen and lets the user change its settings, bind it to the
 * current channel, or leave or dissolve it. initView binds the layout views and click handlers;
 * initData asks the IM SDK for the group info and member list and registers the switch listeners.
 * The group-info reply drives refreshView, which fetches the caller's own role and then calls
 * refreshRoleView. Most switch changes go to the IM SDK first and then to the presenter, whose
 * failure callbacks flip the switch back. Code that calls setChecked shares the fields mIsInit,
 * mIsAllMuteInit, mTopInit and mBindInit with the listeners, so the listener call that setChecked
 * triggers can be skipped instead of sent to the server.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupMemberAdapter;
import com.brarolin.sdk.bean.CustomBean;
import com.brarolin.sdk.bean.SendSystemMsgBean;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.CreateNoticeFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupMemberFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupManageContract;
import com.brarolin.sdk.mvp.presenter.UserActionPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.weight.NewCircleView;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 群资料
 */
public class GroupDetailView extends BaseView implements GroupManageContract.View2 {
    private ImageView mTopReturnImg;
    private NewCircleView mHeadImg;
    private TextView mNameTxt;
    private TextView mNumMember;
    private RecyclerView mRecycle;
    private RelativeLayout mMemberRel;
    private TextView mDesTxt;
    private RelativeLayout mApplyListRel;
    /**
     * Join-option switch; checked means the group uses join option 2 in the IM SDK.
     */
    Switch mSwitch1;
    private Switch mSwitch2;
    private LinearLayout mJoinPartLin;
    private Switch mSwitch3;
    Switch mSwitch4;
    private RelativeLayout mBindRel;
    Switch mSwitch5;
    private RelativeLayout mCreateRel;
    private TextView mExitTxt;
    UserActionPresenter mPresenter;
    /**
     * Caller's IM role in this group, compared with 300 and 400; stays -1 until refreshView's
     * member lookup succeeds, so an early exit tap gets the quit wording.
     */
    int mRole = -1;
    /**
     * One-shot skip flag for mSwitch1: when true, the next change callback only clears it and
     * sends nothing. It starts true.
     */
    boolean mIsInit = true;
    /**
     * One-shot skip flag for mSwitch2, set by refreshView before it calls setChecked.
     */
    private boolean mIsAllMuteInit = false;
    /**
     * One-shot skip flag for mSwitch4, set from the stored top state before the switch is checked.
     */
    boolean mTopInit = false;
    /**
     * One-shot skip flag for mSwitch5, set before a programmatic check or revert.
     */
    boolean mBindInit = false;
    String mGroupId;
    /**
     * Created on first use in twiceDialogShow and reused for every later confirm.
     */
    NormalDialog mNormalDialog;
    private View mMemberView;

    public GroupDetailView(Context context,String id){
        super(context);
        this.mGroupId = id;
    }
    @Override
    public void initView() {

        // Views are looked up by resource name through MResourceUtils, so a name that is not in
        // the layout gives null here and fails when a listener is attached below.
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView,"top_return");
        mHeadImg = (NewCircleView) MResourceUtils.getView(mView,"head_img");
        mNameTxt = (TextView) MResourceUtils.getView(mView,"group_name_txt");
        mNumMember = (TextView) MResourceUtils.getView(mView,"num_member");
        mRecycle = (RecyclerView) MResourceUtils.getView(mView,"recycle");
        mMemberRel = (RelativeLayout) MResourceUtils.getView(mView,"member_rel");
        mDesTxt = (TextView) MResourceUtils.getView(mView,"des_txt");
        mApplyListRel = (RelativeLayout) MResourceUtils.getView(mView,"app_list_rel");
        mSwitch1 = (Switch) MResourceUtils.getView(mView,"switch_1");
        mSwitch2 = (Switch) MResourceUtils.getView(mView,"switch_2");
        mJoinPartLin = (LinearLayout) MResourceUtils.getView(mView,"join_part_lin");
        mSwitch3 = (Switch) MResourceUtils.getView(mView,"switch_3");
        mSwitch4 = (Switch) MResourceUtils.getView(mView,"switch_4");
        mBindRel = (RelativeLayout) MResourceUtils.getView(mView,"bind_rel");
        mSwitch5 = (Switch) MResourceUtils.getView(mView,"switch_5");
        mCreateRel = (RelativeLayout) MResourceUtils.getView(mView,"create_rel");
        mExitTxt = (TextView) MResourceUtils.getView(mView,"exit");
        mMemberView = MResourceUtils.getView(mView,"member_view");

        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when isFastClick() returns true; all four click handlers
                // use this gate.
                if(CommUtils.isFastClick()){
                    FirstFragment.getChatPartFragment().goBack();
                }
            }
        });
        mMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()){
                    FirstFragment.getChatPartFragment().showFragment(null, GroupMemberFragment.newInstance(mGroupId));
                }
            }
        });
        mCreateRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()){
                    FirstFragment.getChatPartFragment().showFragment(null, CreateNoticeFragment.newInstance());
                }
            }
        });
        mExitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()){
                    exitDialogShow();
                }
            }
        });

    }
    /**
     * Picks the confirm title and message from mRole: an owner (400) gets the dissolve wording and
     * everyone else gets the quit wording. twiceDialogShow then makes the same role check to
     * choose the IM call.
     */
    final void exitDialogShow(){
        String ctr="";
        String content="";
        if(mRole == 400){
            ctr="解散群聊";
            content="您确认解散该群?";
        }else{
            ctr="退出群聊";
            content="您确认退出群聊?";
        }
        twiceDialogShow(ctr,content);
    }
    @Override
    public void initData() {
        List<String> strings = new ArrayList<>();
        strings.add(mGroupId);
        // Asks for one group's info; only the first result is used, and only when both it and its
        // group info are non-null.
        V2TIMManager.getGroupManager().getGroupsInfo(strings, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if(v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0 && v2TIMGroupInfoResults.get(0) != null && v2TIMGroupInfoResults.get(0).getGroupInfo() != null){
                    refreshView(v2TIMGroupInfoResults.get(0).getGroupInfo());
                }
            }
            @Override
            public void onError(int i, String s) {
                showToast("获取群资料失败，请稍后重试");
            }
        });
        // Filter 0 and sequence 0L request the first page of all members; only that page is shown,
        // and an empty list leaves the recycler unchanged.
        V2TIMManager.getGroupManager().getGroupMemberList(mGroupId, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                Logger.logErrorForce("["+code+"->"+desc+"]");
                showToast("出现错误【"+code+":"+desc+"】");
            }
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if(v2TIMGroupMemberInfoResult != null && v2TIMGroupMemberInfoResult.getMemberInfoList()!= null && v2TIMGroupMemberInfoResult.getMemberInfoList().size() > 0){
                    refreshMember(v2TIMGroupMemberInfoResult.getMemberInfoList());
                }
            }

        });

        // Listeners are registered here, so a group-info reply that arrives later and calls
        // setChecked in refreshView or refreshRoleView reaches them; the skip flags exist for
        // those calls.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(mIsInit){
                    mIsInit = false;
                    return;
                }
                // 2: anyone may join, 1: approval required
                int joinType = isChecked ? 2 : 1;
                // The IM join option is changed before the presenter is told. The presenter gets
                // the string form and the checked state, and a later updateGroupFailed uses that
                // state to undo both.
                TxImUtils.getInstance().setAutoJoinInfo(mGroupId, joinType, new TxImUtils.CallBack() {
                    @Override
                    public void callSuccess() {
                        String join = isChecked ? "FreeAccess" : "NeedPermission";
                        mPresenter.loadGroupManageWithFlag(mGroupId,join,isChecked);
                    }

                    @Override
                    public void callFail() {
                        // setChecked only fires the listener when the value changes, so the flag
                        // is set only if a callback will follow. Example: the user turns the
                        // switch on and the IM call fails; it still reads true, so mIsInit becomes
                        // true, and setChecked(false) fires a callback that clears the flag and
                        // returns.
                        mIsInit = mSwitch1.isChecked() == isChecked;
                        mSwitch1.setChecked(!isChecked);
                    }
                });
            }
        });
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                allMuteSet(isChecked);
            }
        });
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This switch has no skip flag; each change callback sends the receive option to
                // the IM SDK. The error is posted through MainHandler so the toast is shown from
                // the main thread.
                TxImUtils.getInstance().setReceiveMessageOpt(mGroupId, isChecked, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        MainHandler.getInstance().post(()->{
                            showToast(code+desc);
                        });
                    }
                });
            }
        });
        mSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(mTopInit){
                    mTopInit = false;
                    return;
                }
                // The null callback means a failure here leaves the switch showing the new state.
                TxImUtils.getInstance().setTopConversation(true, isChecked, mGroupId, null);
            }
        });
        mSwitch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(mBindInit){
                    mBindInit = false;
                    return;
                }
                // Checking binds the group to GlobalConfig.channelId, and unchecking sends "0". On
                // failure bindGameFailed reverts the switch.
                String groupName = isChecked ? GlobalConfig.channelId : "0";
                mPresenter.updateGroupManageWithFlag(mGroupId,groupName,isChecked);
            }
        });

    }
    /**
     * Called for every mSwitch2 change; it first uses up the skip flag that refreshView sets when
     * the group is already all-muted.
     */
    final void allMuteSet(boolean checked){
        if(mIsAllMuteInit){
            mIsAllMuteInit = false;
            return;
        }
        TxImUtils.getInstance().setAllJinYan(mGroupId, checked, new TxImUtils.CallBack() {
            @Override
            public void callSuccess() {
                // After mute-all succeeds in the IM SDK, a "groupTips" system message is built. It
                // holds the new mute state, the caller's role and user id, and the nickname, or
                // the username when the nickname is empty. It is passed as JSON extra data to the
                // presenter.
                SendSystemMsgBean sendSystemMsgBean = new SendSystemMsgBean();
                sendSystemMsgBean.setResetApiType("groupTips");
                SendSystemMsgBean.Item item = new SendSystemMsgBean.Item();
                item.setAllmute(checked);
                item.setRole(mRole);
                item.setSender(CommUtils.getUserId());
                item.setSendername(TextUtils.isEmpty(GlobalConfig.userLogin.getNicename()) ? GlobalConfig.userLogin.getUsername() : GlobalConfig.userLogin.getNicename());
                sendSystemMsgBean.setData(item);
                String groupdata = "";
                try {
                    // If serialization throws, groupdata stays empty and the presenter is still
                    // called.
                    groupdata = new Gson().toJson(sendSystemMsgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPresenter.loadGroupManageWithExtra(mGroupId, "", groupdata);
            }

            @Override
            public void callFail() {

            }
        });
    }
    /**
     * Each member-list reply replaces the adapter and layout manager and shows the members in a
     * horizontal row.
     */
    final void refreshMember(List<V2TIMGroupMemberFullInfo> memberFullInfoList){
        GroupMemberAdapter memberAdapter = new GroupMemberAdapter(mContext,memberFullInfoList);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        mRecycle.setAdapter(memberAdapter);
    }
    final void refreshView(V2TIMGroupInfo groupInfo){
        // String concatenation turns a null face URL into "null", and the same applies to the name
        // below. The group_head_1 drawable is passed as the default image.
        CommUtils.loadImgDefault(mContext,groupInfo.getFaceUrl()+"",mHeadImg,MResourceUtils.getDrawableId(mContext,"group_head_1"));
        mNameTxt.setText(""+groupInfo.getGroupName());
        mNumMember.setText(""+groupInfo.getMemberCount());
        mDesTxt.setText(TextUtils.isEmpty(groupInfo.getIntroduction()) ? "暂无简介" : groupInfo.getIntroduction());
        // Setting the flag before setChecked(true) lets allMuteSet skip the callback this change
        // fires. In the other branch the flag is cleared because turning the switch off does not
        // change it from its unchecked state.
        if(groupInfo.isAllMuted()){
            mIsAllMuteInit = true;
            mSwitch2.setChecked(true);
        }else{
            mIsAllMuteInit = false;
            mSwitch2.setChecked(false);
        }
        // Receive option 1 shows as checked; every other value shows as unchecked.
        if(groupInfo.getRecvOpt() == 1){
            mSwitch3.setChecked(true);
        }else{
            mSwitch3.setChecked(false);
        }
        TxImUtils.getConversationIsTop(mGroupId, new TxImUtils.TopBack() {
            @Override
            public void isTop(boolean topSet) {
                // The flag matches the new value: when the conversation is on top,
                // setChecked(true) fires one callback and the flag swallows it; when it is not,
                // nothing fires.
                mTopInit = topSet;
                mSwitch4.setChecked(topSet);
            }
        });

        List<String> memberIds = new ArrayList<>();
        // Looks up only the logged-in user in this group to learn their role. The role-specific
        // rows are updated only after this succeeds.
        memberIds.add(V2TIMManager.getInstance().getLoginUser());
        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupId, memberIds, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if(v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0 && v2TIMGroupMemberFullInfos.get(0) != null){
                    mRole = v2TIMGroupMemberFullInfos.get(0).getRole();
                    refreshRoleView(groupInfo);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
    /**
     * Applies role-dependent visibility. Owners and admins see the join option row. In groups
     * whose id contains "USER" they also see the notice row, and owners also see the bind row,
     * which is restored from stored custom data.
     */
    final void refreshRoleView(V2TIMGroupInfo groupInfo){
        mExitTxt.setVisibility(View.VISIBLE);
        // 400: owner, 300: admin
        if(mRole == 300 || mRole == 400){
            mExitTxt.setText(mRole == 400 ? "解散群聊" : "退出群聊");
            mJoinPartLin.setVisibility(View.VISIBLE);
            // A join option other than 2 shows the switch unchecked. The flag is set beforehand so
            // a callback fired by that change sends no request.
            if(groupInfo.getGroupAddOpt() != 2){
                mIsInit = true;
                mSwitch1.setChecked(false);
            }else{
                mIsInit = false;
            }
            if(mGroupId != null && mGroupId.contains("USER")){
                mCreateRel.setVisibility(View.VISIBLE);
                if(mRole == 400){
                    mBindRel.setVisibility(View.VISIBLE);
                    Map<String, byte[]> customInfoMap = groupInfo.getCustomInfo();
                    // The custom info entry "groupdata" holds JSON bytes, decoded with the
                    // platform default charset. A missing or empty entry leaves the bind switch
                    // unchecked and the bind row visible.
                    if(customInfoMap == null || customInfoMap.get("groupdata") == null || TextUtils.isEmpty(new String(customInfoMap.get("groupdata")))){
                        return;
                    }
                    try {
                        CustomBean customBean = new Gson().fromJson(new String(customInfoMap.get("groupdata")),CustomBean.class);
                        // The switch is checked only when the stored bound game id equals this
                        // app's channelId; a different id leaves it unchecked.
                        if(customBean != null && !TextUtils.isEmpty(customBean.getBindGameId()) && customBean.getBindGameId().equals(GlobalConfig.channelId)){
                            mBindInit = true;
                            mSwitch5.setChecked(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The early returns keep the owner's bind row visible; owners of groups
                    // without "USER" in the id and admins fall through to hide it.
                    return;
                }
            }
            mBindRel.setVisibility(View.GONE);
        }else{
            mJoinPartLin.setVisibility(View.GONE);
            mExitTxt.setText("退出群聊");
        }
       
    }


    /**
     * One dialog instance is reused. Each call replaces its listener and arguments, and the
     * fragment is added only when it is not already added. commitAllowingStateLoss allows the add
     * even after the activity state is saved.
     */
    private void twiceDialogShow(String tryText,String text){
        if(mNormalDialog == null){
            mNormalDialog = new NormalDialog();
        }
        mNormalDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mNormalDialog.dismiss();
            }

            @Override
            public void sure() {
                mNormalDialog.dismiss();
                // The owner dissolves the group and everyone else quits it; each then reports to
                // the presenter only after the IM call succeeds.
                if(mRole == 400){
                    TxImUtils.getInstance().deleteGroup(mGroupId, new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            mPresenter.loadGroupManage(CommUtils.getUserId(),mGroupId);
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                }else{
                    TxImUtils.getInstance().quitGroup(mGroupId, new TxImUtils.CallBack() {
                        @Override
                        public void callSuccess() {
                            mPresenter.updateGroupManage(mGroupId, CommUtils.getUserId(),"quit");
                        }

                        @Override
                        public void callFail() {

                        }
                    });
                }
            }
        });
        mNormalDialog.setArguments(NormalDialog.getBundleCenter(tryText, text, "取消", "确定", false, false));
        if(!mNormalDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mNormalDialog,"TWICE_DIALOG").commitAllowingStateLoss();
        }
    }
    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a UserActionPresenter, or this cast throws.
        this.mPresenter = (UserActionPresenter) presenter;
    }

    @Override
    public void updateUserChatInfoSuccess() {
        // After leaving, the local conversation for this group is deleted and the chat list is
        // refreshed. deleteGroupSuccess below does the same after a dissolve.
        TxImUtils.deleteConversation(true, mGroupId, null);
        FirstFragment.getChatPartFragment().onRefresh();
    }

    @Override
    public void deleteGroupSuccess() {
        TxImUtils.deleteConversation(true, mGroupId, null);
        FirstFragment.getChatPartFragment().onRefresh();
    }

    @Override
    public void updateGroupSuccess(boolean success) {
    }

    @Override
    public void updateGroupFailed(boolean success) {
        // The IM join option was already changed, so it is set back as well. The guard keeps the
        // revert from sending the opposite request back to the server.
        TxImUtils.getInstance().setAutoJoinInfo(mGroupId, success ? 1 : 2, null);
        mIsInit = mSwitch1.isChecked() == success;
        mSwitch1.setChecked(!success);
    }

    @Override
    public void bindGameSuccess(boolean b, String app_name) {
        // Writes the binding into the group's IM data with the channel name the presenter returned
        // and this app's name. If that write fails, the switch is reverted under the skip flag.
        TxImUtils.getInstance().setBindGame(mGroupId, app_name, CommUtils.getAppName(SdkManager.getApplicationContext()), new TxImUtils.CallBack() {
            @Override
            public void callSuccess() {

            }
            @Override
            public void callFail() {
                mBindInit = true;
                mSwitch5.setChecked(!b);
            }
        });
    }

    @Override
    public void bindGameFailed(boolean b) {
        // The flag is set even if the switch already shows !b; in that case no callback fires and
        // the flag skips the user's next change.
        mBindInit = true;
        mSwitch5.setChecked(!b);
    }

}
