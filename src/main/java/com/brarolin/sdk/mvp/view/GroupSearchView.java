/*
 * Searches groups by keyword and acts on a tapped result according to its membership status. A
 * search starts from the confirm text button: onClick checks the keyword, resets pageIndex and
 * calls the presenter, whose results return through showGroupSearchList. Tapping a row goes
 * through itemClick. For a joinable group the presenter is queried again and answers through
 * showGroupSearchItem, which either reports a kick or opens the join page in the game box.
 * searchInput, lastKeyword and pageIndex are package-private, and the view passes itself to
 * SearchRefreshListener.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GroupSearchAdapter;
import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.GroupSearchContract;
import com.brarolin.sdk.mvp.presenter.SearchGroupPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchView extends BaseView implements View.OnClickListener,
        GroupSearchAdapter.BtnLister,
        GroupSearchContract.View2{

    private ImageView backButton;
    private TextView rightText;
    EditText searchInput;

    TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    SearchGroupPresenter presenter;


    private GroupSearchAdapter adapter;

    //上一次搜索结果关键字
    String lastKeyword = "";

    /**
     * The results list handed to the adapter at creation and on every setData call.
     */
    private List<SearchGroupBean.Item> results = new ArrayList<>();

    int pageIndex = 1;

    public GroupSearchView(Context context) {
        super(context);
    }

    @Override
    public void showGroupSearchItem(int status, SearchGroupBean.Item searchGroupItem) {
        // Only status 1 stops here; any other value continues on to the join page.
        if(status==1){
            //被踢
            showToast("您已被踢出群聊");
            return;
        }
        // The tapped group's id travels as para1 to the game box's JOIN_GROUP_PAGE.
        StepBoxBean stepBoxBean = new StepBoxBean();
        stepBoxBean.setStepInFlag("JOIN_GROUP_PAGE");
        stepBoxBean.setPara1(searchGroupItem.getGroupId());
        CommUtils.startGameBox(mContext,stepBoxBean);


    }

    /**
     * 获取搜索结果成功
     * @param searchGroupList
     * @param currentPageIndex
     */
    @Override
    public void showGroupSearchList(List<SearchGroupBean.Item> searchGroupList,int currentPageIndex) {
        // Page 1 starts a new result set, while later pages append to it.
        if(currentPageIndex==1){
            results.clear();
        }
        // searchGroupList must be non-null. An empty page keeps pageIndex, so the next load-more
        // repeats the same page number.
        if(searchGroupList.size()>0){
            results.addAll(searchGroupList);
            pageIndex = currentPageIndex+1;
        }
        // Only the empty text toggles here; the refresh layout keeps its visibility.
        if (results.size() > 0) {
            emptyText.setVisibility(View.GONE);

        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter.setData(results);
    }

    @Override
    public void initData() {
        adapter = new GroupSearchAdapter(mContext,results,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        emptyText.setText("未搜到相关群聊");

        //刷新属性设置
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        // No startRefresh is called, so nothing loads until the user submits a keyword.
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
    }

    @Override
    public void initView() {
        //返回按钮
        backButton = (ImageView) MResourceUtils.getView(mView, "top_return");
        //确定按钮
        rightText = (TextView) MResourceUtils.getView(mView,"right_txt");
        searchInput = (EditText)MResourceUtils.getView(mView,"content_txt");

        refreshLayout = (TwinklingRefreshLayout)MResourceUtils.getView(mView,"refreshLayout");
        recyclerView = (RecyclerView)MResourceUtils.getView(mView,"recycle");
        emptyText = (TextView)MResourceUtils.getView(mView,"empty_txt");

        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void itemClick(SearchGroupBean.Item searchGroupItem) {
        // A null item or an empty status shows a "failed to get group info" toast and returns
        // before the switch.
        if(searchGroupItem==null
                ||TextUtils.isEmpty(searchGroupItem.getStatus())){
            showToast("获取群信息失败，请稍后重试");
            return;
        }
        // The switch compares strings with equals; a status matching none of the four cases is
        // ignored.
        switch (searchGroupItem.getStatus()){
            case "add":
                if(!TextUtils.isEmpty(searchGroupItem.getGroupId())){
                    // Joinable: the presenter checks the group and replies through
                    // showGroupSearchItem with the same item.
                    presenter.loadGroupSearchItem(searchGroupItem.getGroupId(),searchGroupItem);
                }else{
                    showToast("获取群信息失败，请稍后重试");
                }
                break;
            case "apply":
                showToast("申请中，请耐心等待群主同意");
                break;
            case "exists":
                // Already a member: the chat opens directly as chatType 2 with groupType "Public",
                // without a presenter call.
                Bundle args = new Bundle();
                args.putInt("chatType",2);
                args.putString("chatId",searchGroupItem.getGroupId());
                // Appending "" turns a null name into the text "null" rather than storing null.
                args.putString("chatName",searchGroupItem.getName()+"");
                args.putString("faceUrl",searchGroupItem.getFaceUrl());
                args.putString("groupType","Public");
                FirstFragment.getChatPartFragment().showFragment(args, NewChatFragment.newInstance());
                break;
            case "kicking":
                showToast("您已被踢出群聊");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-click check sits inside each branch, so only taps on the two known buttons
        // count.
        if (v.getId() == backButton.getId()) {
            if (!CommUtils.isFastClick())
                return;
            FirstFragment.getChatPartFragment().onRefresh();
        }else if(v.getId()==rightText.getId()){
            if(!CommUtils.isFastClick())
                return;
            // The keyword is not trimmed: "abc " differs from "abc", and a spaces-only entry
            // passes the isEmpty check.
            String newKeyword = searchInput.getText().toString();
            String toastText = "";
            //搜索
            if (TextUtils.isEmpty(newKeyword)) {
                toastText = "请输入搜索内容";
            }else{
                // Repeating the last submitted keyword only shows a toast; lastKeyword changes
                // only when a request is actually sent.
                if(newKeyword.equals(lastKeyword)){
                    toastText = "您未对输入内容修改";
                }else{
                    //发起请求
                    pageIndex = 1;
                    lastKeyword = newKeyword;
                    // The return skips the toast below, so toastText is shown only for the two
                    // rejected cases.
                    presenter.loadGroupSearchPage(GlobalConfig.channelId,newKeyword,pageIndex,refreshLayout);
                    return;
                }
            }
            showToast(toastText);
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (SearchGroupPresenter) basePresenter;
    }
}
