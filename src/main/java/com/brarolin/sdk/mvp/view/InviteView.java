/*
 * Rows are drawn from mInviteList, which setInviteList refills and answer shrinks, and the inner
 * InviteAdapter reads the same list. Each row holds the user name and two buttons that call answer
 * with their position, which removes that entry, refreshes the list and empty text, then hands the
 * removed InviteBean and 1 or 0 to the callback. The empty text follows the list's emptiness after
 * each change once initData has run.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.fragment.InviteFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上麦申请 list for the anchor: each row agrees (1) or refuses (0) through the callback.
 */
public class InviteView extends BaseView {

    private ListView mListView;
    private TextView mEmptyTxt;
    InviteFragment.InviteCallback mCallback;
    /**
     * Final, so the adapter always reads the current contents of this one list.
     */
    final List<InviteBean> mInviteList = new ArrayList<>();
    private InviteAdapter mAdapter;

    public InviteView(Context context) {
        super(context);
    }

    public void setCallback(InviteFragment.InviteCallback callback) {
        mCallback = callback;
    }

    /**
     * Null clears the list. Before initData only the list is kept.
     */
    public void setInviteList(List<InviteBean> inviteList) {
        mInviteList.clear();
        // The entries are copied into this list, so later changes to the caller's list do not
        // reach the view.
        if (inviteList != null) mInviteList.addAll(inviteList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mEmptyTxt.setVisibility(mInviteList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initView() {
        mListView = (ListView) MResourceUtils.getView(mView, "list");
        mEmptyTxt = (TextView) MResourceUtils.getView(mView, "empty_txt");
    }

    @Override
    public void initData() {
        mEmptyTxt.setText("暂无上麦申请");
        mAdapter = new InviteAdapter();
        mListView.setAdapter(mAdapter);
        // Covers a list set before initData, when setInviteList skipped this step.
        mEmptyTxt.setVisibility(mInviteList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void answer(int position, int yesNo) {
        // Guards a stale position: with two entries, answering row 1 leaves size 1, so a second
        // tap on that old row returns here.
        if (position >= mInviteList.size()) return;
        // The entry is removed before the callback runs, so the callback sees the list without it.
        InviteBean bean = mInviteList.remove(position);
        mAdapter.notifyDataSetChanged();
        mEmptyTxt.setVisibility(mInviteList.isEmpty() ? View.VISIBLE : View.GONE);
        if (mCallback != null) mCallback.callBack(bean, yesNo);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    final class InviteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mInviteList.size();
        }

        @Override
        public Object getItem(int position) {
            return mInviteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 10 dp converted to pixels pads the row and the sides of the agree button.
            int pad = CommUtils.dip2px(mContext, 10);
            LinearLayout row = new LinearLayout(mContext);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(mContext);
            name.setText(mInviteList.get(position).getUserName());
            // Width 0 with weight 1 lets the name take the space the two buttons leave.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView yes = new TextView(mContext);
            yes.setText("同意");
            yes.setPadding(pad, 0, pad, 0);
            // The lambda keeps this build's position; notifyDataSetChanged rebuilds the rows so
            // positions match the list again.
            yes.setOnClickListener(v -> answer(position, 1));
            row.addView(yes);
            TextView no = new TextView(mContext);
            no.setText("拒绝");
            no.setOnClickListener(v -> answer(position, 0));
            row.addView(no);
            return row;
        }
    }
}
