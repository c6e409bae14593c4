/*
 * Shows a group's announcements in a paged list with pull-to-refresh. initView must run before
 * initData, because initData sets up the widgets that initView looks up. initData attaches
 * AnnouncementRefreshListener and starts a refresh; the listener calls the presenter, and the
 * answer comes back through showAnnouncementList. The view and the listener share pageIndex and
 * groupId: the listener reads them to build requests, and showAnnouncementList moves pageIndex
 * forward after each page that has items.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.adapter.GongGaoAdapter;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.AnnouncementListContract;
import com.brarolin.sdk.mvp.presenter.NoticePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.LinearLayoutManager;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementView extends BaseView implements View.OnClickListener,
        AnnouncementListContract.View2 {

    private ImageView backButton;
    private TextView title;

    TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    NoticePresenter presenter;


    private GongGaoAdapter adapter;
    /**
     * This is the one backing list, handed to the adapter when the adapter is created. It is
     * cleared and appended in place, so the adapter always reads the same instance.
     */
    private List<GongGaoBean.GgBean> announcements = new ArrayList<>();

    /**
     * The next page to request. It is package-private so AnnouncementRefreshListener can reset and
     * read it.
     */
    int pageIndex = 1;
    String groupId;

    public AnnouncementView(Context context,String groupId) {
        super(context);
        this.groupId = groupId;
    }

    //控制空布局的显示与隐藏 @param isEmpty true：显示；false：隐藏
    private void setEmptyVisible(boolean isEmpty) {
        // The list and the empty text are shown one at a time: whichever is VISIBLE, the other is
        // GONE.
        if (isEmpty) {
            refreshLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取群公告列表
     * @param announcementList
     * @param currentPageIndex
     */
    @Override
    public void showAnnouncementList(ArrayList<GongGaoBean.GgBean> announcementList, int currentPageIndex) {
        // Clearing depends on the field pageIndex, not on the currentPageIndex argument. A refresh
        // sets pageIndex to 1 before its request, so its reply replaces the list, while a
        // load-more reply is appended.
        if (pageIndex == 1) {
            announcements.clear();
        }
        // A null or empty page leaves pageIndex unchanged. For example, after page 2 delivers
        // items pageIndex is 3; an empty page 3 keeps it at 3 for the next load-more.
        if (announcementList != null && announcementList.size() > 0) {
            announcements.addAll(announcementList);
            pageIndex = currentPageIndex + 1;
        }
        if (announcements.size() > 0) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }
        // notifyDataSetChanged is enough here because the adapter holds this same announcements
        // list object.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        emptyText.setText("暂无公告");
        adapter = new GongGaoAdapter(mContext, announcements);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //刷新属性设置
        refreshLayout.setHeaderView(new SinaRefreshView(mContext));
        refreshLayout.setBottomView(new LoadingView(mContext));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new AnnouncementRefreshListener(this));
        // Called after setOnRefreshListener, so a refresh the layout begins here reaches
        // AnnouncementRefreshListener and loads the first page.
        refreshLayout.startRefresh();
    }

    @Override
    public void initView() {
        //返回按钮
        backButton = (ImageView) MResourceUtils.getView(mView, "top_return");
        //标题
        title = (TextView) MResourceUtils.getView(mView, "view_title");
        refreshLayout = (TwinklingRefreshLayout)MResourceUtils.getView(mView,"refreshLayout");
        recyclerView = (RecyclerView)MResourceUtils.getView(mView,"recyclerview");
        emptyText = (TextView)MResourceUtils.getView(mView,"empty_txt");

        backButton.setOnClickListener(this);
        title.setText("群公告");
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns false, the click is dropped.
        if (!CommUtils.isFastClick())
            return;
        if (v.getId() == backButton.getId()) {
            PageOperaIm.getInstance().showView(PageType.FIRST_PAGE, true, null, null, 5);
        }
    }

    //赋值
    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast requires a NoticePresenter; passing any other BasePresenter throws
        // ClassCastException.
        presenter = (NoticePresenter)basePresenter;
    }
}
