/*
 * Shows the pending join applications for a group chat, loaded through the group presenter that
 * NewChatFragment holds. Each row can be approved on its own, and a multi-select mode switched on
 * by the right-hand text allows batch approve or refuse. Approve and refuse requests go through
 * TxImUtils, and each success is passed to the presenter through sureNext.
 * updateUserChatInfoSuccess then removes the matching entry from mGroupMembers, the list the
 * adapter also holds, and switches between the list and the empty text. The refresh that initData
 * posts uses mAdapter, which initView creates.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupApplyAdapter;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.ChatInfoUpdateContract;
import com.brarolin.sdk.mvp.presenter.ApplyManagerPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.presenter.GroupChatPresenter;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.interfaces.IUIKitCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.util.ArrayList;
import java.util.List;

public class ApplyManagerView extends BaseView implements GroupApplyAdapter.ClickLister, ChatInfoUpdateContract.View2 {

    private ApplyManagerPresenter mPresenter;
    ImageView mTopReturnImg;
    TextView mRightTxt, mLeftTxt;
    private TextView mEmptyTxt;
    LinearLayout mBottomLin;
    private LinearLayout mCancelLin, mSureLin;

    private RecyclerView mRecycle;
    GroupApplyAdapter mAdapter;

    /**
     * The one list that holds the applications; it is passed to the adapter constructor and to
     * every setData call, and it is changed in place, never replaced.
     */
    ArrayList<GroupApplyInfo> mGroupMembers = new ArrayList<>();

    public ApplyManagerView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // If there is no group presenter, nothing is loaded and the empty text is not switched on
        // either.
        GroupChatPresenter presenter = NewChatFragment.getInstance().getGroupPresenter();
        if (presenter != null) {
            presenter.loadApplyList(new IUIKitCallback<List<GroupApplyInfo>>() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    super.onError(module, errCode, errMsg);
                }

                @Override
                public void onSuccess(List<GroupApplyInfo> data) {
                    super.onSuccess(data);

                    // A null or empty result keeps any earlier entries, so after a first load with
                    // no data the list stays empty and showNoData(true) runs.
                    if (data != null && data.size() > 0) {
                        mGroupMembers.clear();
                        mGroupMembers.addAll(data);
                    }

                    // The view changes are posted through MainHandler rather than run directly
                    // inside the load callback.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            showNoData(mGroupMembers.isEmpty());
                            mAdapter.setData(mGroupMembers);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView,"top_return");
        mRightTxt = (TextView) MResourceUtils.getView(mView,"right_txt");
        mLeftTxt = (TextView) MResourceUtils.getView(mView,"left_txt");
        mRecycle = (RecyclerView) MResourceUtils.getView(mView,"recycle");
        mEmptyTxt = (TextView) MResourceUtils.getView(mView,"empty_txt");
        mBottomLin = (LinearLayout) MResourceUtils.getView(mView,"bottom_lin");
        mCancelLin = (LinearLayout) MResourceUtils.getView(mView,"cancel_lin");
        mSureLin = (LinearLayout) MResourceUtils.getView(mView,"sure_lin");

        mEmptyTxt.setText("暂无申请");

        // The adapter gets the same list object as mGroupMembers, so in-place edits show once
        // setData is called.
        mAdapter = new GroupApplyAdapter(mContext,mGroupMembers,this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);


        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return only happens when CommUtils.isFastClick() returns true; the same gate
                // is used for cancel and confirm.
                if(CommUtils.isFastClick()){
                    FirstFragment.getChatPartFragment().goBack();
                }
            }
        });

        mRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content description works as the mode flag: "no" means normal mode, so the
                // first tap enters multi-select with the left text and bottom bar shown and the
                // return icon hidden. Any later tap takes the else branch and marks every entry as
                // selected.
                if(mRightTxt.getContentDescription().toString().equals("no")){
                    mRightTxt.setContentDescription("yes");
                    mRightTxt.setText("全选");
                    mLeftTxt.setVisibility(View.VISIBLE);
                    mTopReturnImg.setVisibility(View.GONE);
                    mBottomLin.setVisibility(View.VISIBLE);
                    mAdapter.setShowEdit(true);
                }else{
                    // Select-all only sets entries to selected; pressing it again does not clear
                    // them.
                    for (int i = 0; i < mGroupMembers.size(); i++) {
                        mGroupMembers.get(i).setSelect(true);
                    }
                    mAdapter.setData(mGroupMembers);

                }
            }
        });

        mCancelLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()){
                    cancelClick();
                }
            }
        });
        mSureLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.isFastClick()){
                    sureClick();
                }
            }
        });
        mLeftTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTxtClick();
            }
        });
    }

    /**
     * pageType is "join" after an approval and "quit" after a refusal; the group ID and the
     * applicant's user ID come from the V2TIMGroupApplication.
     */
    void sureNext(String groupId,String phone,String pageType){
        mPresenter.updateUserChatInfo(groupId,phone,pageType);
    }

    /**
     * Restores normal mode by undoing each change the first right-text tap made. Selection flags
     * are not cleared, so they are still set the next time multi-select opens.
     */
    void leftTxtClick(){
        mRightTxt.setContentDescription("no");
        mRightTxt.setText("多选");
        mLeftTxt.setVisibility(View.GONE);
        mTopReturnImg.setVisibility(View.VISIBLE);
        mBottomLin.setVisibility(View.GONE);
        mAdapter.setShowEdit(false);
    }

    void sureClick() {
        // Loops over a copy, so entries that updateUserChatInfoSuccess removes from mGroupMembers
        // cannot shift the indices this loop walks.
        ArrayList<GroupApplyInfo> dataList = new ArrayList<>();

        dataList.addAll(mGroupMembers);

        for (int i = 0; i < dataList.size(); i++) {
            GroupApplyInfo groupApplyInfo = dataList.get(i);
            // Only selected entries that hold an application are sent, each as its own request.
            // callFail does nothing, so an entry whose request fails stays listed and selected.
            if (groupApplyInfo.isSelect() && groupApplyInfo.getGroupApplication() != null) {
                TxImUtils.getInstance().agreeGroupJoinApply(groupApplyInfo.getGroupApplication(), new TxImUtils.CallBack() {
                    @Override
                    public void callSuccess() {
                        sureNext(groupApplyInfo.getGroupApplication().getGroupID(),groupApplyInfo.getGroupApplication().getFromUser(),"join");
                    }

                    @Override
                    public void callFail() {

                    }
                });
            }
        }
    }

    void cancelClick() {
        ArrayList<GroupApplyInfo> dataList = new ArrayList<>();

        dataList.addAll(mGroupMembers);

        for (int i = 0; i < dataList.size(); i++) {
            GroupApplyInfo groupApplyInfo = dataList.get(i);
            if (groupApplyInfo.isSelect() && groupApplyInfo.getGroupApplication() != null) {
                // Same selection rule as sureClick, but each entry is refused and reported with
                // "quit".
                TxImUtils.getInstance().refuseGroupJoinApply(groupApplyInfo.getGroupApplication(), new TxImUtils.CallBack() {
                    @Override
                    public void callSuccess() {
                        sureNext(groupApplyInfo.getGroupApplication().getGroupID(),groupApplyInfo.getGroupApplication().getFromUser(),"quit");
                    }

                    @Override
                    public void callFail() {

                    }
                });
            }
        }

    }

    @Override
    public void allClick(int position) {
        // Taps change selection only in edit mode; for example, an entry with select false becomes
        // true and the list is pushed to the adapter again.
        if (mAdapter.getIsShowEdit()) {
            boolean select = mGroupMembers.get(position).isSelect();
            mGroupMembers.get(position).setSelect(!select);
            mAdapter.setData(mGroupMembers);
        }
    }

    @Override
    public void btnClick(int position) {

        // Approves one row whether or not edit mode is on; a row without an application is
        // ignored.
        GroupApplyInfo applyInfo = mGroupMembers.get(position);

        if (applyInfo.getGroupApplication() != null) {
            TxImUtils.getInstance().agreeGroupJoinApply(applyInfo.getGroupApplication(), new TxImUtils.CallBack() {
                @Override
                public void callSuccess() {
                    sureNext(applyInfo.getGroupApplication().getGroupID(),applyInfo.getGroupApplication().getFromUser(),"join");
                }

                @Override
                public void callFail() {

                }
            });
        }
    }

    /**
     * Exactly one of the empty text and the list is visible.
     */
    void showNoData(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTxt.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        } else {
            mEmptyTxt.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be an ApplyManagerPresenter, or this cast throws ClassCastException.
        mPresenter = (ApplyManagerPresenter) presenter;
    }

    @Override
    public void updateUserChatInfoSuccess(String groupId, String userId) {
        // Calls with an empty group ID or user ID change nothing.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(userId)){
            for (int i = 0; i < mGroupMembers.size(); i++) {
                GroupApplyInfo groupApplyInfo = mGroupMembers.get(i);
                V2TIMGroupApplication groupApplication = groupApplyInfo.getGroupApplication();
                // An entry matches only when both the group ID and the applicant's user ID are
                // equal. Only the first match is removed, so two entries from the same user for
                // the same group need two calls.
                if (groupApplication != null && groupApplication.getGroupID().equals(groupId) && groupApplication.getFromUser().equals(userId)){
                    // remove(Object) deletes the first element equal to the matched entry; the
                    // break that follows ends the loop, so the changed list is not walked any
                    // further.
                    mGroupMembers.remove(mGroupMembers.get(i));
                    mAdapter.setData(mGroupMembers);
                    // After the removal the view switches to the empty text once the last
                    // application is gone, and otherwise keeps the list shown.
                    if(mGroupMembers.size() > 0){
                        showNoData(false);
                    }else{
                        showNoData(true);
                    }
                    break;
                }

            }
        }
    }
}
