/*
 * Shows the voice rooms of GlobalConfig.channelId page by page in a pull-to-refresh list. refresh
 * asks the presenter for page 1. Load-more asks for the page after the last one that returned
 * rooms, until mTotalPage is reached. getVoiceListSuccess merges each answer into mRooms, which
 * RoomAdapter reads directly. A tap on a row opens that room's page; the add button calls the
 * presenter, and getAddRoomPermissionSuccess opens either the new-room page or the permission
 * page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.VoiceRoomListContract;
import com.brarolin.sdk.mvp.presenter.VoiceRoomsPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.shangla.Footer.LoadingView;
import com.brarolin.sdk.utils.shangla.RefreshListenerAdapter;
import com.brarolin.sdk.utils.shangla.TwinklingRefreshLayout;
import com.brarolin.sdk.utils.shangla.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音房列表 of this game. A tap enters the room; 开播 opens a new one when the user has the right,
 * otherwise the permission page.
 */
public class VoiceRoomsView extends BaseView implements VoiceRoomListContract.VoiceRoomListView {

    TwinklingRefreshLayout mRefresh;
    private ListView mListView;
    private TextView mEmptyTxt;
    private TextView mAddTxt;
    VoiceRoomsPresenter mPresenter;
    /**
     * Backs RoomAdapter directly, so row positions are indexes into this list.
     */
    final List<VoiceBean.Item> mRooms = new ArrayList<>();
    /**
     * The last page that returned rooms.
     */
    int mPage = 1;
    /**
     * Page of the request in flight; getVoiceListSuccess reads it to choose between replacing and
     * appending.
     */
    int mLoadingPage = 1;
    /**
     * Set from the latest answer; starting at 1 makes load-more stop before any answer arrives,
     * since 1 < 1 is false.
     */
    int mTotalPage = 1;
    private RoomAdapter mAdapter;

    public VoiceRoomsView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mRefresh = (TwinklingRefreshLayout) MResourceUtils.getView(mView, "refreshLayout");
        mListView = (ListView) MResourceUtils.getView(mView, "list");
        mEmptyTxt = (TextView) MResourceUtils.getView(mView, "empty_txt");
        mAddTxt = (TextView) MResourceUtils.getView(mView, "add_txt");
    }

    @Override
    public void initData() {
        mAdapter = new RoomAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommUtils.isFastClick()) {
                    FloatSerBean serBean = new FloatSerBean();
                    // position indexes mRooms, which the adapter shows in the same order.
                    serBean.setVoiceRoomBean(mRooms.get(position));
                    PageOperaIm.getInstance().showView(PageType.VOICE_ROOM, false, null, serBean, 4);
                }
            }
        });
        mAddTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    mPresenter.loadVoiceRooms();
                }
            }
        });
        mEmptyTxt.setText("暂无语音房");
        mRefresh.setHeaderView(new SinaRefreshView(mContext));
        mRefresh.setBottomView(new LoadingView(mContext));
        mRefresh.setEnableLoadmore(true);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With mPage 2 and mTotalPage 3 this loads page 3; with mPage 3 nothing is left,
                // and refreshOperate(mRefresh, 2) is called instead of a load.
                if (mPage < mTotalPage) {
                    mLoadingPage = mPage + 1;
                    mPresenter.loadVoiceRoomPage(GlobalConfig.channelId, mLoadingPage, mRefresh);
                } else {
                    CommUtils.refreshOperate(mRefresh, 2);
                }
            }
        });
        // The first load runs as soon as the list is wired.
        refresh();
    }

    public void refresh() {
        // mPage keeps its old value until page 1 answers with rooms.
        mLoadingPage = 1;
        mPresenter.loadVoiceRoomPage(GlobalConfig.channelId, mLoadingPage, mRefresh);
    }

    /**
     * A first page replaces the list, later pages are added to it.
     */
    @Override
    public void getVoiceListSuccess(List<VoiceBean.Item> list, int totalPage) {
        if (mLoadingPage == 1) {
            // Cleared even when page 1 comes back empty, so an empty answer ends with the empty
            // text shown.
            mRooms.clear();
        }
        // An empty later page leaves mPage unchanged, so the next load-more asks for the same page
        // again.
        if (list.size() > 0) {
            mPage = mLoadingPage;
            mRooms.addAll(list);
        }
        mTotalPage = totalPage;
        mEmptyTxt.setVisibility(mRooms.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 1: may open a room; anything else opens the permission page.
     */
    @Override
    public void getAddRoomPermissionSuccess(int addRoomStatus) {
        if (addRoomStatus == 1) {
            PageOperaIm.getInstance().showView(PageType.VOICE_ROOM_ADD_PAGE, false, null, null, 4);
        } else {
            FloatBean floatBean = new FloatBean();
            // The status value is passed on unchanged as para3 for the permission page.
            floatBean.setPara3(addRoomStatus);
            PageOperaIm.getInstance().showView(PageType.VOICE_ROOM_PER, false, floatBean, null, 4);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VoiceRoomsPresenter) presenter;
    }

    final class RoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRooms.size();
        }

        @Override
        public Object getItem(int position) {
            return mRooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            int pad = CommUtils.dip2px(mContext, 12);
            row.setPadding(pad, pad, pad, pad);
            VoiceBean.Item item = mRooms.get(position);
            row.setText(item.getName());
            return row;
        }
    }
}
