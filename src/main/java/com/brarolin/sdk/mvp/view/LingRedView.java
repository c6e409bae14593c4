/*
 * Shows the claim page for one red packet in a group chat, built from the packet, group and
 * message ids and display text given to the constructor. Tapping the open image starts an endless
 * 3D flip and, one second later, asks the presenter to claim. The bottom bar asks immediately. On
 * success the message status is saved, the chat is refreshed, the claim-record fragment is shown
 * and this page's fragment is hidden. On failure the animation stops and the bottom bar is shown.
 * Both outcomes go through the NewChatFragment and LingRedFragment singletons.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.LingRedBean;
import com.brarolin.sdk.fragment.LingRedFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.RedRecordFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RedPacketContract;
import com.brarolin.sdk.mvp.presenter.LingRedPresenter;
import com.brarolin.sdk.utils.Flip3DAnimation;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.RedPacketStatusUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LingRedView extends BaseView implements RedPacketContract.View2{
    ImageView mCloseImg;
    ImageView mOpenImg;
    TextView mOwnerRed;
    TextView mBlessTxt;
    LinearLayout mLinBottom;
    /**
     * openRed sets this and nothing here clears it, so only the first tap on the open image starts
     * a claim. Later attempts go through mLinBottom.
     */
    boolean mIsZhuan = false;
    RelativeLayout mConstAll;
    String mPacketsId;
    String mGroupId;
    LingRedPresenter mPresenter;
    private String mNickName;
    private int mIsLog;
    private String mMsgId;
    private String mBlessStr;
    /**
     * Stores the ids and display values that initData and the claim callbacks read later.
     */
    public LingRedView(Context context,String packets_id,String groupId, String nickName, int isLog, String msgId,String blessStr) {
        super(context);
        mPacketsId = packets_id;
        mGroupId = groupId;
        mNickName = nickName;
        mIsLog = isLog;
        mMsgId = msgId;
        mBlessStr = blessStr;
    }

    @Override
    public void initView() {
        mCloseImg = MResourceUtils.getView(mView,"close_img");
        mOpenImg = MResourceUtils.getView(mView,"img_open");
        mOwnerRed = MResourceUtils.getView(mView,"ower_red");
        mBlessTxt = MResourceUtils.getView(mView,"bless_txt");
        mLinBottom = MResourceUtils.getView(mView,"lin_bottom");
        mConstAll = MResourceUtils.getView(mView,"all_cons");
    }

    @Override
    public void initData() {
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRedPage();
            }
        });
        mOpenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mIsZhuan){
                    openRed();
                }
            }
        });
        mLinBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.lingRedPacket(mGroupId,mPacketsId);
            }
        });
        mOwnerRed.setText("快来领取 "+mNickName+" 的福包");
        // An empty or null blessing is replaced by a default greeting.
        mBlessTxt.setText(TextUtils.isEmpty(mBlessStr)?"恭喜发财，大吉大利~":mBlessStr);
        // A mIsLog of 0 hides the bottom bar with INVISIBLE, which keeps its layout space. Any
        // other value shows it.
        mLinBottom.setVisibility(mIsLog==0?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LingRedPresenter)presenter;
    }

    /**
     * 打开红包
     */
    final void openRed(){
        // The animation repeats forever until lingRedSuccess or lingRedFail calls clearAnimation.
        mIsZhuan = true;
        Flip3DAnimation flip3DAnimation = new Flip3DAnimation();
        flip3DAnimation.setRepeatCount(Animation.INFINITE);
        mOpenImg.startAnimation(flip3DAnimation);
        mOpenImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_red_money_role"));
        // The claim runs on a java.util.Timer thread after 1000 ms, not on the main thread, so the
        // presenter call is delayed and off the UI thread.
        new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        mPresenter.lingRedPacket(mGroupId,mPacketsId);
                    }
                },
                1000
        );
    }

    @Override
    public void lingRedSuccess() {
        showRecord();
        // Saves status 1 under the message id before refreshing the chat.
        RedPacketStatusUtils.saveStatus(mMsgId,1);
        NewChatFragment chatFragment = NewChatFragment.getInstance();
        if (chatFragment != null){
            chatFragment.refreshChat();
        }
        mOpenImg.clearAnimation();
        hideRedPage();
    }
    @Override
    public void lingRedFail() {

        mOpenImg.clearAnimation();
        mOpenImg.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_red_open"));
        mLinBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Hides, rather than removes, the LingRedFragment singleton in the chat's child fragment
     * manager. It does nothing if there is no chat fragment or the fragment was never added.
     */
    final void hideRedPage(){
        NewChatFragment chatFragment = NewChatFragment.getInstance();
        if (chatFragment!=null){
            FragmentManager fragmentManager = chatFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            LingRedFragment mLingRedFragment = LingRedFragment.getInstance();
            if (mLingRedFragment.isAdded()){
                transaction.hide(mLingRedFragment).commit();
            }
        }
    }

    /**
     * 显示领取记录页面
     */
    final void showRecord(){
        // Wraps the group and packet ids in a FloatBean for a new RedRecordFragment. It shows the
        // fragment if already added, otherwise adds it into the activity's red_container view.
        // After committing, it calls setChatShowStatus(false) on the chat fragment.
        NewChatFragment chatFragment = NewChatFragment.getInstance();
        FragmentManager fragmentManager = null;
        FragmentTransaction transaction = null;

        if (chatFragment != null){
            fragmentManager = chatFragment.getChildFragmentManager();
            transaction = fragmentManager.beginTransaction();
        }

        if (chatFragment != null && fragmentManager != null && transaction != null){
            RedRecordFragment mRedRecordFragment;
            LingRedBean lingRedBean = new LingRedBean();
            lingRedBean.setGroupId(mGroupId);
            lingRedBean.setPackets_id(mPacketsId);

            FloatBean floatBean = new FloatBean();
            floatBean.setLingRedBean(lingRedBean);

            mRedRecordFragment = RedRecordFragment.newInstance(floatBean);
            if (mRedRecordFragment.isAdded()){
                transaction.show(mRedRecordFragment);
            }else {
                Activity activity = chatFragment.getActivity();
                transaction.add(MResourceUtils.getViewId(activity,"red_container"),mRedRecordFragment);
            }
            transaction.commit();
            chatFragment.setChatShowStatus(false);
        }
    }


}
