/*
 * Lists group notices, each row showing an item's title and content. The adapter keeps a list
 * reference whose size is the item count, or zero when the list is null. It inflates
 * item_notice_layout by resource name, and MyVm.setData copies the two text fields from the entry
 * at the bound position. setData swaps in a new list and refreshes all rows.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

public class GroupNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupNoticeBean.Item> mList;

    private LayoutInflater mInflater;

    public GroupNoticeAdapter(Context context, List<GroupNoticeBean.Item> array) {
        mContext = context;
        mList = array;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_notice_layout"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView title_txt;
        private TextView content_txt;

        public MyVm(View itemView) {
            super(itemView);
            title_txt = (TextView) MResourceUtils.getView(itemView, "title_txt");
            content_txt = (TextView) MResourceUtils.getView(itemView, "content_txt");
        }

        public void setData(int position){
            // The entry is used without a null check, so every item in the list must be non-null.
            GroupNoticeBean.Item item = mList.get(position);
            title_txt.setText(item.getTitle());
            content_txt.setText(item.getContent());
        }
    }

    public void setData(List<GroupNoticeBean.Item> list) {
        // The passed list itself is stored, and notifyDataSetChanged then makes every shown row
        // rebind from it.
        mList = list;
        notifyDataSetChanged();
    }

}
