/*
 * Shows a dialog that previews one chat group and turns its confirm button into the right action
 * for the current user. onActivityCreated binds the views, reads the group id from the arguments
 * and calls getGroupInfo, which fills in the avatar, name, member count and intro and then chains
 * into getGroupList to check membership. Those two async callbacks leave their verdict in mAddOpt,
 * and the confirm handler switches on it to open the chat, hand the join to the JoinLister, send
 * the user to the game box, or refuse. Until both lookups succeed mAddOpt stays 0, so a tap only
 * reruns the lookup.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.weight.NewCircleView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入群聊弹窗
 */

public class JoinGroupDialog extends DialogFragment {

    /**
     * Inflated in onCreateDialog and read in onActivityCreated, so the views can only be bound
     * after the fragment has built its dialog.
     */
    private View mRootView;

    NewCircleView mGroupImg;
    TextView mNameTxt,mNumTxt,mContentTxt,mSureTxt;
    private TextView mCancelTxt;

    /**
     * Read from the "groupId" argument; it is also matched against the joined-group list and
     * checked for the "GAME#" plus channel id substring.
     */
    String mGroupId;//群id

    /**
     * Called without a null check in the confirm handler, so it has to be set through
     * setmJoinLister before the user can reach the join cases for an SDK group.
     */
    JoinLister mJoinLister;

    /**
     * Written only by getGroupList's success callback and read only by the confirm handler, where
     * 0 means no action is possible yet.
     */
    int mAddOpt = 0;//0未请求上不能操作，1用户已经在群内 2 用户不在群内需要验证 3 用户不在群内可直接进群 4 群禁止加群

    /**
     * Set by getGroupInfo before getGroupList is called, so it is non-null whenever mAddOpt has
     * become 1 and the chat bundle reads it.
     */
    V2TIMGroupInfo mGroupInfo;

    /**
     * Stores the id under "groupId", the key onActivityCreated reads back; pass the result to
     * setArguments before showing the dialog.
     */
    public static Bundle getBundle(String groupId){
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        return bundle;
    }

    /**
     * 获取群信息
     */
    final void getGroupInfo(){
        // The SDK call takes a list of ids, so the single id is wrapped; only the first result is
        // used below.
        List<String> groupIds = new ArrayList<>();
        groupIds.add(mGroupId);
        V2TIMManagerImpl.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // The callback can arrive after the dialog has been detached; without an activity
                // there is no context for image loading or toasts, so the result is dropped.
                if(getActivity()==null){
                    return;
                }
                if(v2TIMGroupInfoResults!=null&&v2TIMGroupInfoResults.size()>0){
                    V2TIMGroupInfoResult groupInfoResult = v2TIMGroupInfoResults.get(0);
                    if(groupInfoResult.getGroupInfo()!=null){
                        mGroupInfo = groupInfoResult.getGroupInfo();
                        //头像
                        CommUtils.loadImgDefault(getActivity(),mGroupInfo.getFaceUrl(), mGroupImg, MResourceUtils.getDrawableId(getActivity(),"group_head_1"));
                        // String concatenation makes a null group name show as the text "null".
                        mNameTxt.setText(""+mGroupInfo.getGroupName());
                        // The member count is an int, and the concatenation makes it a String;
                        // setText(int) would treat the number as a resource id.
                        mNumTxt.setText(""+mGroupInfo.getMemberCount());
                        // A null or empty introduction falls back to a fixed placeholder text.
                        if(TextUtils.isEmpty(mGroupInfo.getIntroduction())){
                            mContentTxt.setText("暂无简介");
                        }else{
                            mContentTxt.setText(""+mGroupInfo.getIntroduction());
                        }

                        //判断用户是否在群内
                        getGroupList(mGroupInfo);

                    }
                }
            }

            // On failure nothing changes, so mAddOpt stays 0 and the next confirm tap reruns
            // getGroupInfo.
            @Override
            public void onError(int code, String desc) {

            }

        });
    }

    /**
     * 判断用户是否在群中
     */
    final void getGroupList(final V2TIMGroupInfo groupInfo){
        //获取用户所在群列表
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfoList) {
                // Membership is decided by id equality against every group the user has joined.
                // The loop variable shadows the parameter only inside the loop, and the switch
                // below reads the parameter passed in.
                if(v2TIMGroupInfoList!=null&&v2TIMGroupInfoList.size()>0){
                    for(V2TIMGroupInfo groupInfo : v2TIMGroupInfoList){
                        if(groupInfo.getGroupID()!=null&&
                                mGroupId !=null&&
                                groupInfo.getGroupID().equals(mGroupId)){
                            //用户已经在本群
                            mSureTxt.setText("进入群聊");
                            mAddOpt = 1;
                            break;
                        }
                    }
                }
                // Reached only when no joined group matched. The group's add option maps 0 to
                // forbidden (4), 1 to needs verification (2) and 2 to direct join (3). For
                // example, option 1 leaves mAddOpt at 2, and confirm then calls join with isCheck
                // true. Any other option value leaves mAddOpt at 0.
                if(mAddOpt == 0){
                    switch (groupInfo.getGroupAddOpt()){
                        case 0:
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 4;
                            break;
                        case 1:
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 2;
                            break;
                        case 2:
                            mSureTxt.setText("加入群聊");
                            mAddOpt = 3;
                            break;
                    }
                }
            }

            // A failed list request leaves mAddOpt unchanged, so the button keeps retrying the
            // lookup.
            @Override
            public void onError(int i, String s) {

            }

        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取控件
        mGroupImg = (NewCircleView) MResourceUtils.getView(mRootView, "group_img");
        mNameTxt = (TextView) MResourceUtils.getView(mRootView, "name_txt");
        mNumTxt = (TextView) MResourceUtils.getView(mRootView, "num_txt");
        mContentTxt = (TextView) MResourceUtils.getView(mRootView, "content_txt");
        mCancelTxt = (TextView) MResourceUtils.getView(mRootView, "cancel_txt");
        mSureTxt = (TextView) MResourceUtils.getView(mRootView, "sure_txt");
        //接收数据
        mGroupId = getArguments().getString("groupId");
        if(!TextUtils.isEmpty(mGroupId)){
            //获取群信息
            getGroupInfo();
        }

        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler continues only when CommUtils.isFastClick() returns true; any other
                // tap is dropped.
                if(!CommUtils.isFastClick()){
                    return;
                }
                switch (mAddOpt){
                    // The lookups have not finished or have failed, so the whole chain is retried
                    // from getGroupInfo.
                    case 0:
                        getGroupInfo();
                        break;
                    case 1://用户已经在群内
                        // Builds the arguments for NewChatFragment as a group conversation, using
                        // the id, name, avatar and type taken from mGroupInfo.
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_GROUP);
                        bundle.putString("chatId",mGroupId);
                        bundle.putString("chatName",""+mGroupInfo.getGroupName());
                        bundle.putString("faceUrl",mGroupInfo.getFaceUrl());
                        bundle.putString("groupType",mGroupInfo.getGroupType());

                        // Swaps the chat area to the new chat fragment first, then closes this
                        // dialog.
                        FirstFragment.getChatPartFragment().showFragment(bundle, NewChatFragment.newInstance());
                        dismiss();
                        break;
                    // A group whose id contains "GAME#" followed by GlobalConfig.channelId is
                    // joined in place through mJoinLister with isCheck true. Any other group is
                    // opened in the game box by stepBoxJoin. The dialog closes in both cases.
                    case 2://需要验证
                        //判断是否是sdk群
                        if(mGroupId.contains("GAME#"+ GlobalConfig.channelId)){
                            //是sdk群,直接加群
                            mJoinLister.join(mGroupId,true);
                        }else{
                            //不是sdk群,跳转游戏盒子
                            stepBoxJoin();
                        }
                        dismiss();
                        break;
                    // Same routing as the verification case, except that the listener receives
                    // isCheck false.
                    case 3://可直接加群

                        //判断是否是sdk群
                        if(mGroupId.contains("GAME#"+ GlobalConfig.channelId)){
                            //是sdk群,直接加群
                            mJoinLister.join(mGroupId,false);
                        }else{
                            //不是sdk群,跳转游戏盒子
                            stepBoxJoin();
                        }
                        dismiss();
                        break;
                    // The group forbids joining, so the user only gets a toast and the dialog
                    // closes.
                    case 4://禁止加群

                        CommUtils.showToast(getActivity(),"当前群主禁止加群");
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 跳转游戏盒子去加群
     */
    final void stepBoxJoin(){
        //跳转游戏盒子加群
        StepBoxBean bean = new StepBoxBean();
        // The game box receives a page flag and the group id as its first parameter;
        // CommUtils.startGameBox performs the launch.
        bean.setStepInFlag("JOIN_GROUP_PAGE");
        bean.setPara1(mGroupId);
        CommUtils.startGameBox(getActivity(),bean);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a styled dialog that neither outside touches nor the back key can close, so only
        // the two buttons end it.
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mRootView = inflater.inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_join_group"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key. Every other key returns false and keeps
                // its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // The width is the portrait screen width minus 40 dp converted by CommUtils.dip2px. For
        // example, if that conversion gives 120 on a 1080-pixel-wide screen, the width is 960; the
        // height wraps the content.
        lay.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)- CommUtils.dip2px(getActivity(),40);
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        return dialog;
    }

    /**
     * 设置按钮监听
     * @param joinLister
     */
    public void setmJoinLister(JoinLister joinLister) {
        mJoinLister = joinLister;
    }

    /**
     * join receives the group id and whether the join needs approval: true from the verification
     * case and false from the direct-join case.
     */
    public interface JoinLister{
        void join(String groupId,boolean isCheck);//如果是true 需要审核
    }

    public interface BtnLister {
        void sure(String url);
        void cancle();
    }
}
