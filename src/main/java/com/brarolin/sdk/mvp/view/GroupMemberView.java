/*
 * A group-member screen inside a chat area, built on the IM SDK group manager and a presenter. It
 * first looks up the logged-in user's own group role, then builds a full-list adapter and a search
 * adapter and loads members in a chain: owners (filter 1), then admins (2), then ordinary members
 * (4), merging them into one sectioned list. Typing in the search box switches to presenter-driven
 * keyword search. Kick and mute taps store their target in fields, ask the presenter for a
 * permission check, and act only when isAdminSuccess answers; SDK results are posted through
 * MainHandler before touching lists or views.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupMemberAdapter1;
import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.dialog.JinYanDialog;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GroupMemberFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupMemberContract;
import com.brarolin.sdk.mvp.presenter.GroupMemberPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.MainHandler;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberView extends BaseView implements GroupMemberAdapter1.MemberClick, JinYanDialog.JinYanReturn, GroupMemberContract.View2 {
    private ImageView mTopReturn;
    private EditText mSearchEdit;
    TwinklingRefreshLayout mRefresh;
    RecyclerView mRecycle;
    private TextView mEmptyTxt;
    /**
     * mAdapter shows mMemberList and mSearchAdapter shows mSearchList; code below mutates those
     * lists and calls notifyDataSetChanged instead of handing the adapters new data.
     */
    GroupMemberAdapter1 mAdapter, mSearchAdapter;
    String mKeyWord = "";
    GroupMemberPresenter mPresenter;
    /**
     * Next keyword-search page to request; it stays 1 until a page returns rows, and onLoadMore
     * reads 1 as "nothing to page further".
     */
    int mPageNext = 1;
    /**
     * Flattened list shown in the full view, rebuilt by setData from the three role buckets in the
     * order owners, admins, ordinary members.
     */
    List<GroupMemBerBean.MemberInfo> mMemberList = new ArrayList<>();
    ArrayList<GroupMemBerBean.MemberInfo> mSearchList = new ArrayList<>();
    /**
     * True while the search box holds text; callbacks check it so results meant for the other mode
     * are dropped.
     */
    boolean mSearchStatus = false;

    /**
     * Per-role buckets holding fetched members and the paging cursor (nextSeq); their memberType
     * values 1, 2 and 4 equal the filter flags passed to getGroupMember.
     */
    GroupMemBerBean mQunZhuBean, mGuanLiBean, mNormalBean;
    private JinYanDialog mJinYanDialog;

    //删除群成员所需数据
    String mTrUid = "";
    String mTrName = "";
    boolean mTrIsSearch = false;//是否在搜索结果里移出
    int mTrPosition = 0;

    //禁言所需数据
    int mJyPosition = 0;
    private String mJyUid = "";
    String mJyNiceName = "";
    /**
     * Seconds since the epoch, compared against System.currentTimeMillis() / 1000 in jyWay.
     */
    private long mJyMuteTime = 0;
    boolean mJyIsSearch = false;
    private GroupMemberFragment mGroupMemberFragment;

    String mGroupId;
    /**
     * Stays 0 if the role lookup fails or returns nothing; it is passed to both adapters when
     * initAll creates them.
     */
    int mRole;//群组友本人的权限

    /**
     * The fragment is kept only so the mute dialog can be shown through its child fragment
     * manager.
     */
    public GroupMemberView(Context context, String groupId, GroupMemberFragment groupMemberFragment) {
        super(context);
        this.mGroupId = groupId;
        this.mGroupMemberFragment = groupMemberFragment;
    }

    /**
     * Both callbacks end in initAll, so the screen is built whether or not the lookup succeeds;
     * the role has to be known first because initAll passes it to the adapters.
     */
    private void getMyRole() {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(V2TIMManager.getInstance().getLoginUser());
        V2TIMManagerImpl.getGroupManager().getGroupMembersInfo(mGroupId, userIDList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberInfos) {
                // Guards against a null or empty result before reading the first entry.
                if (v2TIMGroupMemberInfos != null && v2TIMGroupMemberInfos.size() > 0 && v2TIMGroupMemberInfos.get(0) != null)
                    mRole = v2TIMGroupMemberInfos.get(0).getRole();
                initAll();
            }

            @Override
            public void onError(int code, String desc) {
                initAll();
            }
        });
    }

    /**
     * Uses the views found in initView, so those fields must already be set; it is reached from
     * getMyRole's callbacks.
     */
    final void initAll() {
        mQunZhuBean = new GroupMemBerBean();
        mQunZhuBean.setMemberType(1);
        mGuanLiBean = new GroupMemBerBean();
        mGuanLiBean.setMemberType(2);
        mNormalBean = new GroupMemBerBean();
        mNormalBean.setMemberType(4);

        mSearchList.clear();
        mSearchAdapter = new GroupMemberAdapter1(mContext, mGroupId, mSearchList, mRole, this, true);
        mAdapter = new GroupMemberAdapter1(mContext, mGroupId, mMemberList, mRole, this, false);
        // 1: vertical
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, 1, false));

        mRecycle.setAdapter(mAdapter);
        mRefresh.setHeaderView(new SinaRefreshView(mContext));
        mRefresh.setBottomView(new LoadingView(mContext));

        mRefresh.setEnableLoadmore(true);
        mRefresh.setAutoLoadMore(true);

        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // In search mode paging follows mPageNext; in full mode only the ordinary-member
                // bucket is paged further. refreshOperate(mRefresh, 2) is the same call setData
                // makes after a paged load, so here it closes the load-more state when there is
                // nothing more to fetch.
                if (mSearchStatus) {
                    //搜索
                    if (mPageNext > 1) {
                        mPresenter.loadGroupMemberPage(mKeyWord == null ? "" : mKeyWord, mGroupId, mPageNext, mRefresh);
                    } else {
                        CommUtils.refreshOperate(mRefresh, 2);
                    }
                } else {
                    //非搜索
                    if (mNormalBean.getNextSeq() != 0) {
                        getGroupMember(4, mNormalBean.getNextSeq());
                    } else {
                        CommUtils.refreshOperate(mRefresh, 2);
                    }
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // In full mode only the ordinary bucket is refetched from seq 0, which resets that
                // bucket alone; the owner and admin buckets keep what they already hold.
                if (mSearchStatus) {
                    //搜索
                    mPageNext = 1;
                    mPresenter.loadGroupMemberPage(mKeyWord == null ? "" : mKeyWord, mGroupId, mPageNext, mRefresh);
                } else {
                    //非搜索
                    getGroupMember(4, 0);
                }
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke sends a fresh request. Both refresh
                // indicators are closed first so a load still shown from the previous mode is not
                // left spinning.
                mKeyWord = s.toString();
                CommUtils.refreshOperate(mRefresh, 1);
                CommUtils.refreshOperate(mRefresh, 2);
                if (TextUtils.isEmpty(mKeyWord)) {
                    //显示群成员
                    mSearchStatus = false;
                    if (mRecycle.getAdapter() != null && !((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                        //此情况下直接更新数据就行，无需重新设置适配器
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRecycle.setAdapter(mAdapter);
                    }
                    // An emptied box reloads the whole chain from the owners, not just the
                    // ordinary members.
                    getGroupMember(1, 0);
                } else {
                    //显示搜索结果
                    mSearchStatus = true;
                    mPageNext = 1;

                    // Old results are cleared before the request so the search list never shows
                    // rows from the previous keyword.
                    mSearchList.clear();
                    if (mRecycle.getAdapter() != null && ((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                        //此情况下直接更新数据就行，无需重新设置适配器
                        mSearchAdapter.notifyDataSetChanged();
                    } else {
                        mRecycle.setAdapter(mSearchAdapter);
                    }

                    mPresenter.loadGroupMemberPage(mKeyWord, mGroupId, mPageNext, mRefresh);
                }
            }
        });
        // Initial load, which walks owners, then admins, then the first page of ordinary members,
        // and ends in setData.
        getGroupMember(1, 0);

    }

    /**
     * One dialog instance is reused; its arguments are replaced on every call, and the isAdded
     * check keeps a second tap from showing it twice.
     */
    private void jinYanDialogShow(int adapterPosition, String userId, String nickName, boolean isSearch) {
        // 弹出禁言弹窗
        if (mJinYanDialog == null) {
            mJinYanDialog = new JinYanDialog();
            mJinYanDialog.setLister(GroupMemberView.this);
        }
        mJinYanDialog.setArguments(JinYanDialog.getBundle(adapterPosition, userId, nickName, isSearch));
        if (!mJinYanDialog.isAdded())
            mJinYanDialog.show(mGroupMemberFragment.getChildFragmentManager(), "jinyan");
    }

    /**
     * A mute end time not later than now means the member is not muted, so the duration dialog
     * opens; otherwise the member is unmuted by muting for 0 seconds. Example: mJyMuteTime 1000
     * and now 900 leads to the unmute branch.
     */
    private void jyWay() {
        if (System.currentTimeMillis() / 1000 > mJyMuteTime) {
            jinYanDialogShow(mJyPosition, mJyUid, mJyNiceName, mJyIsSearch);
        } else {
            TxImUtils.getInstance().muteGroupMember(mGroupId, mJyUid, 0, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    MainHandler.getInstance().post(() -> {
                        showToast(mJyNiceName + "已被取消禁言");
                        if (mJyIsSearch) {
                            // The list may have changed between the tap and this callback, so the
                            // stored position is bounds-checked before use.
                            if (mSearchList.size() <= mJyPosition) return;
                            mSearchList.get(mJyPosition).setMuteTime(0);
                        } else {
                            if (mMemberList.size() <= mJyPosition) return;
                            mMemberList.get(mJyPosition).setMuteTime(0);
                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    MainHandler.getInstance().post(() -> showToast(code + ":" + desc));
                }
            });
        }
    }

    /**
     * Removes the single stored user from the group, then passes the stored user, mode, position
     * and name to the presenter with the "kicking" label.
     */
    private void tiRenWay() {
        List<String> users = new ArrayList<>();
        users.add(mTrUid);
        V2TIMManager.getGroupManager().kickGroupMember(mGroupId, users, "", new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                MainHandler.getInstance().post(() -> mPresenter.updateGroupMemberChatInfo(mGroupId, mTrUid, "kicking", mTrIsSearch, mTrPosition, mTrName));
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> showToast(code + ":" + desc));
            }
        });
    }

    /**
     * flag is the role filter (1, 2 or 4) and seq the paging cursor, with 0 meaning the first
     * page. Each result is copied into a MemberInfo tagged with the flag. Example: owners return
     * nextSeq 0, so getGroupMember(2, 0) runs; admins return nextSeq 0, so getGroupMember(4, 0)
     * runs and then calls setData(0).
     */
    public void getGroupMember(final int flag, final long seq) {
        V2TIMManager.getGroupManager().getGroupMemberList(mGroupId, flag, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<GroupMemBerBean.MemberInfo> memberInfoList = new ArrayList<>();
                GroupMemBerBean.MemberInfo memberInfo;
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    memberInfo = new GroupMemBerBean.MemberInfo();
                    memberInfo.setJoinTime(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getJoinTime());
                    memberInfo.setRole(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getRole());
                    memberInfo.setUserID(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID());
                    memberInfo.setNickName(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getNickName());
                    memberInfo.setFaceUrl(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getFaceUrl());
                    memberInfo.setMemberType(flag);
                    memberInfo.setMuteTime(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getMuteUntil());
                    memberInfoList.add(memberInfo);
                }
                // A bucket is reset only on a seq 0 request, so later pages append to what is
                // already there.
                if (flag == 1) {
                    if (seq == 0) mQunZhuBean.resetList();
                    mQunZhuBean.addList(memberInfoList);
                    mQunZhuBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                } else if (flag == 2) {
                    if (seq == 0) mGuanLiBean.resetList();
                    mGuanLiBean.addList(memberInfoList);
                    mGuanLiBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                } else if (flag == 4) {
                    if (seq == 0) mNormalBean.resetList();
                    mNormalBean.addList(memberInfoList);
                    mNormalBean.setNextSeq(v2TIMGroupMemberInfoResult.getNextSeq());
                }
                if (flag == 1) {
                    // Owners and admins are paged through completely before moving on, while
                    // ordinary members stop after one page and get more through onLoadMore.
                    if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                        getGroupMember(flag, v2TIMGroupMemberInfoResult.getNextSeq());
                    } else {
                        getGroupMember(2, 0);
                    }
                } else if (flag == 2) {
                    if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                        getGroupMember(flag, v2TIMGroupMemberInfoResult.getNextSeq());
                    } else {
                        getGroupMember(4, 0);
                    }
                } else if (flag == 4) {
                    // Passing seq through lets setData close the pull-refresh indicator (seq 0) or
                    // the load-more indicator.
                    setData(seq);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed owner or admin fetch still moves on to the next filter, so the chain
                // reaches the ordinary members; only an ordinary-member failure closes the
                // indicator and shows the error.
                if (flag == 1) {
                    getGroupMember(2, 0);
                }
                if (flag == 2) {
                    getGroupMember(4, 0);
                }
                MainHandler.getInstance().post(() -> {
                    if (flag == 4) {
                        CommUtils.refreshOperate(mRefresh, (seq == 0) ? 1 : 2);
                        showToast(code + ":" + desc);
                    }
                });
            }
        });
    }

    @Override
    public void guanLi(int position, String uid, int role, String nickName, GroupMemBerBean.MemberInfo memberInfo, boolean isSearch) {
        // Ignores a tap that came from the list not currently shown.
        if (mSearchStatus != isSearch) return;
        // Toggles between 300 and 200; the toasts below treat 300 as being made an admin and 200
        // as losing admin status. Example: role 300 gives roleChange 200.
        final int roleChange;
        if (role == 300) {
            roleChange = 200;
        } else {
            roleChange = 300;
        }
        TxImUtils.getInstance().setGroupMemberRole(mGroupId, uid, roleChange, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                MainHandler.getInstance().post(() -> {
                    // In search mode only the row's role is updated. In the full list the member
                    // moves between the admin and ordinary buckets, and setData(0) rebuilds the
                    // list so the row appears under its new section.
                    if (isSearch) {
                        if (roleChange == 300)
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被设为管理员");
                        else
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被移出管理员");
                        if (mSearchList.size() <= position) return;
                        if (roleChange == 300) {
                            mSearchList.get(position).setRole(300);
                        } else {
                            mSearchList.get(position).setRole(200);
                        }
                        if (mSearchAdapter != null) {
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //设为或移出管理员
                        GroupMemBerBean.MemberInfo mInfo = mMemberList.get(position);
                        if (roleChange == 300) {
                            mInfo.setMemberType(2);
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被设为管理员");
                            mMemberList.get(position).setRole(300);
                            // The member object passed in from the adapter is appended to the
                            // target bucket. The loop then removes the matching userId from the
                            // other bucket and breaks at once, so iteration does not continue
                            // after the removal.
                            mGuanLiBean.getMemberList().add(memberInfo);
                            for (GroupMemBerBean.MemberInfo memberInfo1 : mNormalBean.getMemberList()) {
                                if (memberInfo1.getUserID().equals(uid)) {
                                    mNormalBean.getMemberList().remove(memberInfo1);
                                    break;
                                }
                            }
                        } else {
                            mInfo.setMemberType(4);
                            showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被移出管理员");
                            mMemberList.get(position).setRole(200);
                            mNormalBean.getMemberList().add(memberInfo);
                            for (GroupMemBerBean.MemberInfo memberInfo1 : mGuanLiBean.getMemberList()) {
                                if (memberInfo1.getUserID().equals(uid)) {
                                    mGuanLiBean.getMemberList().remove(memberInfo1);
                                    break;
                                }
                            }
                        }
                        // setData(0) also closes the pull-refresh indicator, which is harmless
                        // here because it is not running.
                        setData(0);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> showToast(code + ":" + desc));
            }
        });
    }

    @Override
    public void initData() {
        // Starts the role lookup, whose callbacks go on to build the rest of the screen.
        getMyRole();
    }

    @Override
    public void initView() {
        // Views are looked up by resource name through MResourceUtils, not through generated ids.
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mRefresh = (TwinklingRefreshLayout) MResourceUtils.getView(mView, "refreshLayout");
        mRecycle = (RecyclerView) MResourceUtils.getView(mView, "recycle");
        mEmptyTxt = (TextView) MResourceUtils.getView(mView, "empty_txt");
        mSearchEdit = (EditText) MResourceUtils.getView(mView, "content_txt");
        mTopReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation back happens only when CommUtils.isFastClick returns true for this
                // click.
                if (CommUtils.isFastClick()) {
                    FirstFragment.getChatPartFragment().goBack();
                }
            }
        });
        mEmptyTxt.setText("未搜到相关群成员");
    }

    @Override
    public void isAdminSuccess(int type, int operate) {
        String txt = "";
        if (type == 1) {
            if (operate == 1) {
                txt = "您无权将平台管理员移出群聊！";
            } else if (operate == 2) {
                txt = "您无权将平台管理员禁言！";
            } else {
                txt = "您无权对平台管理员进行操作";
            }
        } else {
            if (operate == 1) {
                tiRenWay();
                return;
            } else if (operate == 2) {
                jyWay();
                return;
            } else {
                txt = "出现错误，请稍后重试";
            }
        }
        showToast(txt);
    }

    @Override
    public void jinyan(int time, int adapterPosition, String userId, String nickName, boolean isSearch) {
        // Ignores a dialog result whose list mode no longer matches the screen.
        if (mSearchStatus != isSearch) return;
        // Duration codes become seconds: 1 gives 86400, 2 gives 7 * 24 * 3600 = 604800, and 3
        // gives 2592000. Any other code leaves 0, the same duration jyWay sends to unmute.
        int del = 0;
        if (time == 1) {
            del = 24 * 3600;
        } else if (time == 2) {
            del = 7 * 24 * 3600;
        } else if (time == 3) {
            del = 30 * 24 * 3600;
        }
        int finalDel = del;
        // Both SDK callbacks dismiss this loading view.
        showLoadingView("请稍等");
        TxImUtils.getInstance().muteGroupMember(mGroupId, userId, finalDel, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                MainHandler.getInstance().post(() -> {
                    dismissLoadingView();
                    String text = "";
                    if (time == 1) text = "一天";
                    else if (time == 2) text = "一周";
                    else if (time == 3) text = "一月";
                    showToast((TextUtils.isEmpty(nickName) ? "" : nickName) + "已被禁言" + text);
                    if (isSearch) {
                        if (mSearchList.size() <= adapterPosition) return;
                        // Stores the local mute end in the same seconds-since-epoch form that
                        // jyWay later compares against.
                        mSearchList.get(adapterPosition).setMuteTime(System.currentTimeMillis() / 1000 + finalDel);
                    } else {
                        if (mMemberList.size() <= adapterPosition) return;
                        mMemberList.get(adapterPosition).setMuteTime(System.currentTimeMillis() / 1000 + finalDel);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                MainHandler.getInstance().post(() -> {
                    dismissLoadingView();
                    showToast(code + ":" + desc);
                });
            }
        });
    }

    @Override
    public void searchGroupMemberSuccess(ArrayList<GroupMemBerBean.MemberInfo> memberInfoArrayList, int nextPage) {
        // Results that arrive after the box was emptied are dropped.
        if (mSearchStatus) {
            //搜索
            if (nextPage == 1) mSearchList.clear();
            if (memberInfoArrayList != null && memberInfoArrayList.size() > 0) {
                mPageNext++;
                mSearchList.addAll(memberInfoArrayList);
            }
            if (mRecycle.getAdapter() != null && ((GroupMemberAdapter1) mRecycle.getAdapter()).isSearch()) {
                //此情况下直接更新数据就行，无需重新设置适配器
                mSearchAdapter.notifyDataSetChanged();
            } else {
                mRecycle.setAdapter(mSearchAdapter);
            }
        }
    }

    /**
     * Rebuilds mMemberList on the main thread from the three buckets in role order, then closes
     * the indicator matching seq. It creates the adapter only when none exists yet; otherwise it
     * just notifies the existing one.
     */
    public void setData(long seq) {
        MainHandler.getInstance().post(() -> {
            CommUtils.refreshOperate(mRefresh, (seq == 0) ? 1 : 2);
            mMemberList.clear();

            if (mQunZhuBean != null && mQunZhuBean.getMemberList() != null && mQunZhuBean.getMemberList().size() > 0) {
                GroupMemBerBean.MemberInfo memberInfo;
                for (int i = 0; i < mQunZhuBean.getMemberList().size(); i++) {
                    memberInfo = mQunZhuBean.getMemberList().get(i);
                    // Only the first member of each bucket carries a section name and the rest get
                    // an empty one, so each heading appears once at the top of its group.
                    if (i == 0) {
                        memberInfo.setMemberTypeName("群主");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            if (mGuanLiBean != null && mGuanLiBean.getMemberList() != null && mGuanLiBean.getMemberList().size() > 0) {
                GroupMemBerBean.MemberInfo memberInfo;
                for (int i = 0; i < mGuanLiBean.getMemberList().size(); i++) {
                    memberInfo = mGuanLiBean.getMemberList().get(i);
                    if (i == 0) {
                        memberInfo.setMemberTypeName("管理员");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            if (mNormalBean != null && mNormalBean.getMemberList() != null && mNormalBean.getMemberList().size() > 0) {
                GroupMemBerBean.MemberInfo memberInfo;
                for (int i = 0; i < mNormalBean.getMemberList().size(); i++) {
                    memberInfo = mNormalBean.getMemberList().get(i);
                    if (i == 0) {
                        memberInfo.setMemberTypeName("群成员");
                    } else {
                        memberInfo.setMemberTypeName("");
                    }
                    mMemberList.add(memberInfo);
                }
            }
            if (mAdapter == null) {
                mAdapter = new GroupMemberAdapter1(mContext, mGroupId, mMemberList, mRole, this, false);
                mRecycle.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast requires the presenter supplied here to be a GroupMemberPresenter.
        mPresenter = (GroupMemberPresenter) basePresenter;
    }

    @Override
    public void stopSay(int adapterPosition, String userId, long muteTime, String userNickName, boolean isSearch) {
        mJyPosition = adapterPosition;
        mJyUid = userId;
        mJyMuteTime = muteTime;
        mJyNiceName = userNickName;
        mJyIsSearch = isSearch;
        mPresenter.loadGroupMembers(mJyUid, 2);
    }

    @Override
    public void tiRen(int adapterPosition, String userId, String userNickName, boolean isSearch) {
        mTrUid = userId;
        mTrName = userNickName;
        mTrIsSearch = isSearch;
        mTrPosition = adapterPosition;
        mPresenter.loadGroupMembers(mTrUid, 1);
    }

    @Override
    public void updateUserChatInfoSuccess(String userId, boolean isSearch, int adapterPosition, String userNickName) {
        if (isSearch) {
            if (mSearchList.size() > adapterPosition) {
                // Removal is by object, after the bounds check, so a stale position past the end
                // changes nothing.
                mSearchList.remove(mSearchList.get(adapterPosition));
            }
            mSearchAdapter.notifyDataSetChanged();
        } else {
            if (mMemberList.size() > adapterPosition) {
                GroupMemBerBean.MemberInfo kicked = mMemberList.get(adapterPosition);
                mMemberList.remove(kicked);
                if (mGuanLiBean != null && mGuanLiBean.getMemberList() != null) mGuanLiBean.getMemberList().remove(kicked);
                if (mNormalBean != null && mNormalBean.getMemberList() != null) mNormalBean.getMemberList().remove(kicked);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
