/*
 * initData fills mHeadList with seven head images shown in a horizontal list and sets the
 * agreement mark to "no". Tapping a head makes it the only selected one; tapping the mark flips it
 * between "no" and "yes", with the state kept in its content description. create checks the name
 * and the mark, then sends the name, description, selected head's resource name and
 * GlobalConfig.channelId to the presenter. On success, createGroupSuccess opens the new chat with
 * the name and head that create saved.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupCreatAdapter;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GroupCreatBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupCreateContract;
import com.brarolin.sdk.mvp.presenter.CreateGroupPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.api.AgreementUrls;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 创建群聊: one of the seven group heads, a name, an introduction and the agreed group rules.
 */
public class GroupCreateView extends BaseView implements View.OnClickListener, GroupCreatAdapter.ItemClickLister, GroupCreateContract.View2 {

    private ImageView mTopReturnImg;
    private RecyclerView mRecycle;
    EditText mNameEdit, mDesEdit;
    ImageView mOvalImg;
    private TextView mXieYiTxt;
    private TextView mBtn;
    private GroupCreatAdapter mAdapter;
    /**
     * Starts empty; initData adds one entry per head, and the adapter shares this list.
     */
    List<GroupCreatBean> mHeadList = new ArrayList<>();
    CreateGroupPresenter mPresenter;
    /**
     * mGroupName and mFaceName carry create's values over to createGroupSuccess.
     */
    String mGroupName = "";
    String mFaceName = "";

    public GroupCreateView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mRecycle = (RecyclerView) MResourceUtils.getView(mView, "recycle");
        mNameEdit = (EditText) MResourceUtils.getView(mView, "name_txt");
        mDesEdit = (EditText) MResourceUtils.getView(mView, "des_txt");
        mOvalImg = (ImageView) MResourceUtils.getView(mView, "select_img");
        mXieYiTxt = (TextView) MResourceUtils.getView(mView, "xieyi_txt");
        mBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mTopReturnImg.setOnClickListener(this);
        mOvalImg.setOnClickListener(this);
        mXieYiTxt.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // group_head_1 .. group_head_7, the first one selected
        for (int i = 1; i <= 7; i++) {
            // The drawable id comes from the name group_head_i, and i == 1 makes the first head
            // the initial selection.
            GroupCreatBean bean = new GroupCreatBean(MResourceUtils.getDrawableId(mContext, "group_head_" + i), i == 1);
            // The resource name, not the id, is what create later sends as the face.
            bean.setResPath("group_head_" + i);
            mHeadList.add(bean);
        }
        mAdapter = new GroupCreatAdapter(mContext, mHeadList, this);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecycle.setAdapter(mAdapter);
        // The content description holds the agreement state that onClick and create read back.
        mOvalImg.setContentDescription("no");
        mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
    }

    @Override
    public void itemClick(int position) {
        // Every entry is reset so at most one stays selected; e.g. position 2 selects the third
        // head and clears the rest.
        for (int i = 0; i < mHeadList.size(); i++) {
            mHeadList.get(i).setSelect(i == position);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopReturnImg.getId()) {
            if (CommUtils.isFastClick()) {
                FirstFragment.getChatPartFragment().goBack();
            }
        } else if (v.getId() == mOvalImg.getId()) {
            // agree is true when the mark was "no", so one tap turns "no" into "yes" and the next
            // tap turns it back.
            boolean agree = "no".equals(mOvalImg.getContentDescription().toString());
            mOvalImg.setContentDescription(agree ? "yes" : "no");
            mOvalImg.setImageResource(MResourceUtils.getDrawableId(mContext, agree ? "icon_oval_yes" : "icon_oval_no"));
        } else if (v.getId() == mXieYiTxt.getId()) {
            FloatBean bean = new FloatBean();
            bean.setPara1(AgreementUrls.groupCreateRuleUrl);
            bean.setPara2("创建公会隐私与协议");
            // The rules page opens as an H5 page with the rule URL and its title.
            PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, bean, null, 4);
        } else if (v.getId() == mBtn.getId()) {
            if (CommUtils.isFastClick()) {
                create();
            }
        }
    }

    final void create() {
        // Trimmed, so a name of only spaces counts as empty.
        String name = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群名称");
            return;
        }
        if (!"yes".equals(mOvalImg.getContentDescription().toString())) {
            showToast("请阅读并同意创建公会隐私与协议");
            return;
        }
        mFaceName = "";
        // Takes the last selected head; itemClick keeps at most one, and if none is selected
        // mFaceName stays empty.
        for (GroupCreatBean bean : mHeadList) {
            if (bean.isSelect()) {
                mFaceName = bean.getResPath();
            }
        }
        mGroupName = name;
        // The description is trimmed and may be empty; only the name is required.
        mPresenter.createGroup(name, mDesEdit.getText().toString().trim(), mFaceName, GlobalConfig.channelId);
    }

    /**
     * The new group opens at once, as its creator, so the chat shows the create notice.
     */
    @Override
    public void createGroupSuccess(String groupId, String gameId) {
        showToast("创建成功");
        Bundle args = new Bundle();
        args.putInt("chatType", 2);
        args.putString("chatId", groupId);
        // Name and face come from the fields create set, not from the server reply.
        args.putString("chatName", mGroupName);
        args.putString("faceUrl", mFaceName);
        args.putString("groupType", "Public");
        args.putBoolean("isCreate", true);
        FirstFragment.getChatPartFragment().replaceFragment(args, NewChatFragment.newInstance());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CreateGroupPresenter) presenter;
    }
}
