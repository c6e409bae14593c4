/*
 * Renders a shared-group card in a chat list and lets the user join that group.
 * layoutVariableViews parses the message's JSON, reads its nested "data" string into a
 * GroupShareBean, fills the card and sets a click that opens a join dialog. The dialog's callback
 * runs joinPart, which requires a bound mobile number and an IM login, then join, which either
 * opens an apply page or calls the IM joinGroup; on success joinRequest reports the join to the
 * backend. The only state kept across clicks is mFlag, which gives each dialog its own tag.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupShareBean;
import com.brarolin.sdk.bean.JsonBean;
import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.dialog.JoinGroupDialog;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.ApplyJoinFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.ParserUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.api.ApiClient;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.GroupShareMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.weight.NewCircleView;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群分享消息展示类，点击后弹出加群对话框
 */
public class GroupShareMessageHolder extends MessageContentHolder {
    View view;
    /**
     * Raised by one on each join click and appended to the dialog's fragment tag, so the second
     * click adds "JOIN_GROUP_DIALOG2".
     */
    int mFlag = 0 ;
    NewCircleView img;
    TextView name,name_creator,num_group;
    RelativeLayout all_rel ;
    /**
     * Child views are looked up by resource name, so the layout named in getVariableLayout must
     * contain views named num_group, img, name, name_creator and all_rel.
     */
    public GroupShareMessageHolder(View itemView) {
        super(itemView);
        view = itemView;
        num_group = (TextView)MResourceUtils.getView(view , "num_group");
        img = (NewCircleView)MResourceUtils.getView(view , "img");
        name = (TextView)MResourceUtils.getView(view , "name");
        name_creator = (TextView)MResourceUtils.getView(view , "name_creator");
        all_rel = (RelativeLayout)MResourceUtils.getView(view , "all_rel");
    }

    @Override
    public int getVariableLayout() {
        // Resolves the layout id by name at runtime, using the application context.
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext() , "layout_share_group");
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        GroupShareMessageBean bean = (GroupShareMessageBean) msg;
        String data = bean.getData();
        try {
            // The message data is a JSON object whose "data" field holds a second JSON string. If
            // it is missing, getString throws, the catch below runs, and this call neither updates
            // the views nor sets a click listener.
            JSONObject json = new JSONObject(data);
            String data_join = json.getString("data");
            Gson gson = new Gson();
            final GroupShareBean groupShareBean = gson.fromJson(data_join , GroupShareBean.class);
            // Gson returns null for an empty string, in which case the else branch resets the card
            // to a zero count, the default head image and blank text.
            if (groupShareBean != null){
                // Concatenating with "" turns the count into a String, so the
                // setText(CharSequence) overload is used and not the int resource-id one.
                num_group.setText(""+groupShareBean.getGroupMemberCount());
                CommUtils.loadImgDefault(view.getContext(), groupShareBean.getGroupFaceURL(), img , MResourceUtils.getDrawableId(view.getContext() , "group_head_1"));
                name.setText(""+groupShareBean.getGroupName());
                name_creator.setText(""+groupShareBean.getGroupOwner());
            }else{
                num_group.setText("0");
                img.setImageResource(MResourceUtils.getDrawableId(view.getContext() , "group_head_1"));
                name.setText("");
                name_creator.setText("");
            }
            // The listener captures the final bean; when parsing gave null, a click does nothing.
            all_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupShareBean != null) {
                        joinGroupShow(groupShareBean.getGroupId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's join callback passes its first argument on to joinPart as the group id.
     */
    final void joinGroupShow(final String groupId){
        mFlag++;
        JoinGroupDialog joinGroupDialog = new JoinGroupDialog();
        joinGroupDialog.setmJoinLister(new JoinGroupDialog.JoinLister() {
            @Override
            public void join(String name, boolean isShow) {
                joinPart(name , isShow);
            }
        });
        joinGroupDialog.setArguments(JoinGroupDialog.getBundle(groupId));
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. The cast needs the item view to carry an Activity context.
        if (!joinGroupDialog.isAdded()) {
            ((Activity)all_rel.getContext()).getFragmentManager().beginTransaction()
                    .add(joinGroupDialog , "JOIN_GROUP_DIALOG"+mFlag).commitAllowingStateLoss();
        }
    }

    final void joinPart(String groupId , boolean isShow){
        Context context  = view.getContext();
        // Joining requires a logged-in user with a non-empty mobile number; otherwise the user is
        // asked to bind a phone instead.
        if (GlobalConfig.userLogin == null || TextUtils.isEmpty(GlobalConfig.userLogin.getMobile())){
            showBindDialog(context);
        }else{
            if (TxImUtils.isImLogin()){
                // im已登录
                join(context , groupId , isShow);
            }else{
                // The join continues only from loginSuccess; no other outcome of the login is
                // handled here.
                TxImUtils.getInstance().loginIm(new TxImUtils.LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        join(context , groupId , isShow);
                    }
                });
            }
        }
    }

    final void join(Context context , String groupId ,boolean isShow){
        // When isShow is true, the apply page is opened for the group and the empty-id check and
        // the IM call are skipped.
        if (isShow){
           FirstFragment.getChatPartFragment().showFragment(null, ApplyJoinFragment.newInstance(groupId));
            return;
        }
        if (TextUtils.isEmpty(groupId)){
            CommUtils.showToast(context, "获取群信息失败，请稍后重试");
            return;
        }
        // Joins through the IM SDK with an empty request message. Only a successful join goes on
        // to the backend request.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joinRequest(context , groupId);
            }

            @Override
            public void onError(int code, String msg) {
                // The error toast is posted to the main handler, and it is shown only when the SDK
                // gives a non-empty message.
                MainHandler.getInstance().post(() -> {
                    if (!TextUtils.isEmpty(msg)){
                        CommUtils.showToast(context, msg);
                    }
                });
            }
        });
    }

    /**
     * Builds a join request of userId, groupId and type, encrypts its JSON text with AesCipher,
     * and sends it on an io thread. The result is handled on the main thread.
     */
    final void joinRequest(Context context , final String groupId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CommUtils.getUserId());
            jsonObject.put("groupId", groupId);
            jsonObject.put("type", "join");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getService(AgreementUrls.getBaseUrl()).operateGroup(AesCipher.getInstance().encrypt(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonPrimitive>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonPrimitive jsonPrimitive) {
                        try {
                            JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>() {
                            }.parse(jsonPrimitive);
                            // A parsed code of 200 shows a success toast. Any other code shows the
                            // server's message, or nothing if that message is empty. A null parse
                            // result shows the string resource "get_info_erro".
                            if (!(jsonBean == null)){
                                if (jsonBean.getCode() != 200){
                                    if (!TextUtils.isEmpty(jsonBean.getMsg())){
                                        CommUtils.showToast(context, jsonBean.getMsg());
                                    }
                                    return;
                                }
                                CommUtils.showToast(context, "加群成功");
                            }else{
                                CommUtils.showToast(context, MResourceUtils.getString(context, "get_info_erro"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network and transport errors reach this empty callback, so they show nothing
                    // to the user.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

        /**
         * NormalDialog reads its title, content, button labels and cancel behaviour from these
         * bundle keys. Its confirm button closes the dialog and opens the phone-bind page.
         */
        private void showBindDialog(Context context)  {
        final NormalDialog dialog = new NormalDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "提示");
        bundle.putString("content", "加入群聊需要绑定手机号，是否立即绑定？");
        bundle.putString("cancle", "取消");
        bundle.putString("sure", "去绑定");
        bundle.putBoolean("canclelable", true);// 設置點返回鍵可以取消
        bundle.putBoolean("outcancle", true);// 設置點外部可以取消
        dialog.setArguments(bundle);
        dialog.setLister(new NormalDialog.BtnLister() {

            @Override
            public void cancle() {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void sure() {
                if (dialog != null)
                    dialog.dismiss();
                PageOperaIm.getInstance().showView(PageType.PHONE_BIND_PAGE, false, null, null, 4);
            }
        });
        if (!dialog.isAdded())
            dialog.show(((Activity) context).getFragmentManager(), "showBindDialog");
    }

}
