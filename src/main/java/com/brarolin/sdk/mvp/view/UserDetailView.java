/*
 * Fills a profile page from the ChatInfo given to the constructor and navigates inside the chat
 * part fragment from FirstFragment. Back calls goBack there. The chat button replaces the page
 * with a NewChatFragment whose Bundle carries chatType 1 and the member's id, name and face URL.
 * With no ChatInfo, only the back arrow is wired and the chat button is hidden.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.weight.NewCircleView;

/**
 * 用户资料: head, name and id of a group member, with a button to chat with them alone.
 */
public class UserDetailView extends BaseView {

    private ImageView mTopReturnImg;
    private NewCircleView mHeadImg;
    private TextView mNameTxt;
    private TextView mIdTxt;
    private TextView mBtn;
    String mGroupId;
    ChatInfo mChatInfo;

    public UserDetailView(Context context, String groupId, ChatInfo chatInfo) {
        super(context);
        this.mGroupId = groupId;
        this.mChatInfo = chatInfo;
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mHeadImg = (NewCircleView) MResourceUtils.getView(mView, "head_img");
        mNameTxt = (TextView) MResourceUtils.getView(mView, "name_txt");
        mIdTxt = (TextView) MResourceUtils.getView(mView, "des_txt");
        mBtn = (TextView) MResourceUtils.getView(mView, "btn");
    }

    @Override
    public void initData() {
        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap counts only when isFastClick returns true.
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().goBack();
                }
            }
        });
        // Returns before loading anything, so head, name and id keep their layout values.
        if (mChatInfo == null) {
            mBtn.setVisibility(View.GONE);
            return;
        }
        CommUtils.loadImgDefault(mContext, mChatInfo.getFaceUrl(), mHeadImg, MResourceUtils.getDrawableId(mContext, "default_head"));
        // A null or empty chat name falls back to the id.
        mNameTxt.setText(TextUtils.isEmpty(mChatInfo.getChatName()) ? mChatInfo.getId() : mChatInfo.getChatName() + "");
        mIdTxt.setText("ID：" + mChatInfo.getId());
        // Talking to oneself is not offered.
        mBtn.setVisibility(mChatInfo.getId() != null && mChatInfo.getId().equals(CommUtils.getUserId()) ? View.GONE : View.VISIBLE);
        // The listener is attached even when the button is hidden, for example on one's own
        // profile.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    Bundle args = new Bundle();
                    args.putInt("chatType", 1);
                    // mChatInfo is read when the button is tapped, not copied when the listener is
                    // made.
                    args.putString("chatId", mChatInfo.getId());
                    args.putString("chatName", mChatInfo.getChatName());
                    args.putString("faceUrl", mChatInfo.getFaceUrl());
                    FirstFragment.getChatPartFragment().replaceFragment(args, NewChatFragment.newInstance());
                }
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
