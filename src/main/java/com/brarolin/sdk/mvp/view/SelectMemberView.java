/*
 * Lists members and returns a choice through SelectMemberCallback. A row tap goes to select(). In
 * single mode it answers at once with a one-member list. In multi mode it toggles the member's
 * selected flag, and refuses with a toast once the limit is reached. Confirm collects the flagged
 * members through selected(), and cancel calls onCancel. Selection is kept on the MemberEntity
 * objects themselves, not in this view.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks members of a voice room. Single select answers at the first tap; multi select answers on
 * confirm, with at most limit members when limit is above 0.
 */
public class SelectMemberView extends BaseView {

    public interface SelectMemberCallback {
        void onSelected(List<MemberEntity> members);

        void onCancel();
    }

    private ListView mListView;
    private TextView mSureTxt;
    private TextView mCancelTxt;
    /**
     * The list handed in by the fragment, refilled in place by setMembers.
     */
    final List<MemberEntity> mMembers;
    /**
     * Read at every tap and every row bind, so changing it later takes effect at once. While it is
     * false, getView shows no check marks.
     */
    boolean mMultiSelect = false;
    /**
     * A value of 0 or below means no limit. With a limit of 2 and two members flagged, a third is
     * refused.
     */
    int mLimit = 0;
    SelectMemberCallback mCallback;
    private MemberAdapter mAdapter;

    public SelectMemberView(Context context, List<MemberEntity> members) {
        super(context);
        mMembers = members;
    }

    public void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
        // Before initView the button is still null, so only the flag is stored; initView then
        // applies it.
        if (mSureTxt != null) mSureTxt.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setCallback(SelectMemberCallback callback) {
        mCallback = callback;
    }

    public void setMembers(List<MemberEntity> members) {
        // Passing the held list itself skips the clear, which would otherwise empty that list
        // before copying from it. A null list leaves the view empty.
        if (members != mMembers) {
            mMembers.clear();
            if (members != null) mMembers.addAll(members);
        }
        // Null until initData builds it; calls made earlier only change the list.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        mListView = (ListView) MResourceUtils.getView(mView, "list");
        mSureTxt = (TextView) MResourceUtils.getView(mView, "sure_txt");
        mSureTxt.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
        mCancelTxt = (TextView) MResourceUtils.getView(mView, "cancel_txt");
    }

    @Override
    public void initData() {
        mAdapter = new MemberAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new list on each tap; with nothing flagged the callback receives an
                // empty list.
                if (mCallback != null) mCallback.onSelected(selected());
            }
        });
        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onCancel();
            }
        });
    }

    final void select(int position) {
        // The ListView position indexes mMembers directly, the same list the adapter reads.
        MemberEntity member = mMembers.get(position);
        if (!mMultiSelect) {
            List<MemberEntity> one = new ArrayList<>();
            one.add(member);
            if (mCallback != null) mCallback.onSelected(one);
            return;
        }
        // Unflagging a member is never refused; only adding one at or past the limit is.
        // selected() walks the whole list on each such tap.
        if (!member.isSelected() && mLimit > 0 && selected().size() >= mLimit) {
            showToast("最多选择" + mLimit + "人");
            return;
        }
        member.setSelected(!member.isSelected());
        mAdapter.notifyDataSetChanged();
    }

    final List<MemberEntity> selected() {
        List<MemberEntity> list = new ArrayList<>();
        for (MemberEntity member : mMembers) {
            if (member.isSelected()) list.add(member);
        }
        return list;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    final class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a CheckedTextView; otherwise a new one is
            // built. Padding of 10dp is reapplied on every bind.
            CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(mContext);
            int pad = CommUtils.dip2px(mContext, 10);
            row.setPadding(pad, pad, pad, pad);
            MemberEntity member = mMembers.get(position);
            // Falls back to the user id when the name is null or empty.
            row.setText(member.getUserName() == null || member.getUserName().isEmpty() ? member.getUserId() : member.getUserName());
            // Check marks appear only in multi mode, even if flags were left set from an earlier
            // multi selection.
            row.setChecked(mMultiSelect && member.isSelected());
            return row;
        }
    }
}
