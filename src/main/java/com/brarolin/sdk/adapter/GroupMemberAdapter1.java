/*
 * Shows group members in swipeable rows, with mute, admin and kick buttons behind each row's swipe
 * depending on the viewer's own role. The constructor fixes the group ID, the viewer role, the
 * search flag and a MemberClick callback. Binding goes through MyVm.setData, which fills the
 * section title, avatar, nickname, join time and role badge, then sets button visibility and wires
 * the clicks. A button tap reports to MemberClick and then closes the swipe, while tapping
 * left_lin opens the member's detail fragment. setData replaces the list and refreshes all rows.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.GroupMemBerBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.UserDetailFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ChatInfo;
import com.brarolin.sdk.weight.NewCircleView;
import com.brarolin.sdk.weight.SwipeRevealLayout;

import java.util.List;

public class GroupMemberAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupMemBerBean.MemberInfo> mMemberList;
    private MemberClick mMemberClick;
    /**
     * This is the viewer's role, compared against 400 and 300, the same codes the row badge shows
     * as 群主 (owner) and 管理员 (admin); any other value hides every action button.
     */
    private int mRole;
    private String mGroupId;
    /**
     * The flag is passed unchanged into every MemberClick call, so the receiver can tell which
     * listing an action came from.
     */
    private boolean mIsSearch;


    public GroupMemberAdapter1(Context mContext, String groupId, List<GroupMemBerBean.MemberInfo> memberList, int role, MemberClick memberClick,
                               boolean isSearch) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mMemberList = memberList;
        this.mMemberClick = memberClick;
        this.mRole = role;
        this.mGroupId = groupId;
        this.mIsSearch = isSearch;
    }

    @Override
    public int getItemCount() {
        return mMemberList == null ? 0 : mMemberList.size();
    }

    public boolean isSearch() {
        return mIsSearch;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_member"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        TextView title;
        NewCircleView head_img;
        TextView flag;
        TextView nickname;
        TextView time;

        TextView tv_stop_say;
        TextView tv_guanli;
        TextView tv_tiren;
        SwipeRevealLayout swipe;

        LinearLayout left_lin;
        LinearLayout all_lin;


        public MyVm(View itemView) {
            super(itemView);
            title = (TextView) MResourceUtils.getView(itemView, "title");
            head_img = (NewCircleView) MResourceUtils.getView(itemView, "head_img");
            flag = (TextView) MResourceUtils.getView(itemView, "flag");
            nickname = (TextView) MResourceUtils.getView(itemView, "nickname");
            time = (TextView) MResourceUtils.getView(itemView, "time");

            tv_stop_say = (TextView) MResourceUtils.getView(itemView, "tv_stop_say");
            tv_guanli = (TextView) MResourceUtils.getView(itemView, "tv_guanli");
            tv_tiren = (TextView) MResourceUtils.getView(itemView, "tv_tiren");
            swipe = (SwipeRevealLayout) MResourceUtils.getView(itemView, "swipe");
            left_lin = (LinearLayout) MResourceUtils.getView(itemView, "left_lin");
            all_lin = (LinearLayout) MResourceUtils.getView(itemView, "all_lin");

        }

        public void setData(int position) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) swipe.getLayoutParams();
            // The swipe row width is two fifths of what CommUtils.getScreenWith returns for
            // landscape, minus 20dp in pixels. For example, if that call returns 2000 and dip2px
            // gives 60, the width is 800 - 60 = 740. This runs on every bind, before the null
            // check.
            linearLayoutParams.width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE) * 2 / 5 - CommUtils.dip2px(mContext, 20);
            GroupMemBerBean.MemberInfo info = mMemberList.get(position);

            if (info != null) {
                // The listener is replaced on every bind so that a recycled row's slide updates
                // use this row's info.
                swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {

                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {

                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                        // Labels are refreshed while sliding, so they reflect the mute time and
                        // role at the moment of the swipe. muteTime is compared with the current
                        // time in seconds. With muteTime 1000 and now 900 the member counts as
                        // muted and the button reads 取消禁言 (unmute); at 1001 it reads 禁言 (mute).
                        // Role 300 offers 取消管理员 (remove admin), and any other role 设为管理员 (make
                        // admin).
                        long muteTime = info.getMuteTime();
                        long currentTime = System.currentTimeMillis() / 1000;
                        boolean isStopSay = currentTime > muteTime ? false : true;
                        tv_stop_say.setText(!isStopSay?"禁言":"取消禁言");
                        tv_guanli.setText(info.getRole() == 300 ? "取消管理员" : "设为管理员");
                    }
                });
                //判断是否显示标题和禁言 管理 踢人按钮
                if (!TextUtils.isEmpty(info.getMemberTypeName())) {
                    // A non-empty member type name is shown as a title above the row; otherwise
                    // the title is removed from layout.
                    title.setVisibility(View.VISIBLE);
                    title.setText(info.getMemberTypeName());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.getFaceUrl())) {
                    CommUtils.loadImgDefault(mContext, info.getFaceUrl(), head_img,
                            MResourceUtils.getDrawableId(mContext, "default_head"));
                } else {
                    // An empty face URL skips loading and shows default_head directly.
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
                }
                left_lin.setOnClickListener(v -> {
                    // 成员资料
                    ChatInfo chatInfo = new ChatInfo();
                    // The member's user ID, nickname and face URL go into a ChatInfo, with the
                    // group ID as para1 of the FloatSerBean, for the UserDetailFragment shown
                    // through FirstFragment's chat part fragment.
                    chatInfo.setId(info.getUserID());
                    chatInfo.setChatName(info.getNickName());
                    chatInfo.setFaceUrl(info.getFaceUrl());
                    FloatSerBean serBean = new FloatSerBean();
                    serBean.setChatInfo(chatInfo);
                    serBean.setPara1(mGroupId);
                    FirstFragment.getChatPartFragment().showFragment(null, UserDetailFragment.newInstance(serBean));
                });

                // When the nickname is empty, the row falls back to the user ID, turned into text
                // by concatenation.
                nickname.setText(!TextUtils.isEmpty(info.getNickName()) ? info.getNickName() : "" + info.getUserID());

                //加群时间
                time.setText(!TextUtils.isEmpty(CommUtils.getDateToStringTimeForm(info.getJoinTime(), false)) ?
                        "加群时间：" + CommUtils.getDateToStringTimeForm(info.getJoinTime(), false) : "未查到入群时间");

                //是否群主 管理员
                tv_stop_say.setVisibility(View.GONE);
                // All three buttons start hidden on each bind so that a recycled row never keeps
                // another member's buttons; the role branches below reveal them.
                tv_guanli.setVisibility(View.GONE);
                tv_tiren.setVisibility(View.GONE);

                // An owner viewer gets all three buttons on every member except a role 400 member.
                if (mRole == 400) {//群主-》管理员、普通群成员显示所有按钮
                    if (info.getRole() == 400) {
                        tv_stop_say.setVisibility(View.GONE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.GONE);
                    } else {
                        tv_stop_say.setVisibility(View.VISIBLE);
                        tv_guanli.setVisibility(View.VISIBLE);
                        tv_tiren.setVisibility(View.VISIBLE);
                    }

                    // Each tap passes the position captured at bind time, then closes the swipe.
                    tv_stop_say.setOnClickListener(v -> {
                        mMemberClick.stopSay(position, info.getUserID(), info.getMuteTime(),
                                info.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                    tv_tiren.setOnClickListener(v -> {
                        mMemberClick.tiRen(position, info.getUserID(), info.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                    tv_guanli.setOnClickListener(v -> {
                        // guanLi also receives the member's current role and the whole info
                        // object, so the receiver can decide between promoting and demoting.
                        mMemberClick.guanLi(position, info.getUserID(), info.getRole(), info.getNickName(), info, mIsSearch);
                        swipe.close(true);
                    });

                } else if (mRole == 300) {//管理员-》群成员显示禁言、踢人按钮
                    // An admin viewer gets mute and kick only on plain members (neither 400 nor
                    // 300); the admin button stays hidden.
                    if (info.getRole() == 400 || info.getRole() == 300) {
                        tv_stop_say.setVisibility(View.GONE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.GONE);
                    } else {
                        tv_stop_say.setVisibility(View.VISIBLE);
                        tv_guanli.setVisibility(View.GONE);
                        tv_tiren.setVisibility(View.VISIBLE);
                    }

                    tv_stop_say.setOnClickListener(v -> {
                        mMemberClick.stopSay(position, info.getUserID(), info.getMuteTime(),
                                info.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                    tv_tiren.setOnClickListener(v -> {
                        mMemberClick.tiRen(position, info.getUserID(), info.getNickName(), mIsSearch);
                        swipe.close(true);
                    });
                } else {//普通群成员
                    // Any other viewer role leaves all three buttons hidden.
                    tv_stop_say.setVisibility(View.GONE);
                    tv_guanli.setVisibility(View.GONE);
                    tv_tiren.setVisibility(View.GONE);
                }
                //设置群聊角色
                if (info.getRole() == 400) {
                    // Role 400 shows 群主 (owner) and role 300 shows 管理员 (admin).
                    flag.setText("群主");
                } else if (info.getRole() == 300) {
                    flag.setText("管理员");
                } else {
                    // Other roles hide the badge and return early, so the VISIBLE call after this
                    // block runs only for those two roles.
                    flag.setVisibility(View.GONE);
                    return;
                }
                flag.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setData(List<GroupMemBerBean.MemberInfo> list) {
        mMemberList = list;
        notifyDataSetChanged();
    }

    /**
     * The hosting screen implements these callbacks for the three swipe actions. Each one receives
     * the bind-time position, the user ID, the nickname and the search flag; stopSay also gets the
     * mute time, and guanLi gets the role and the full info.
     */
    public interface MemberClick {
        void stopSay(int postition, String uid, long muteTime, String nickname, boolean isSearch);

        void tiRen(int postition, String uid, String nickname, boolean isSearch);

        void guanLi(int postition, String uid, int role, String nicknae, GroupMemBerBean.MemberInfo info, boolean isSearch);
    }
}
