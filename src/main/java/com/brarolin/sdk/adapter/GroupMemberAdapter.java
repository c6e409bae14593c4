/*
 * Shows members from the Tencent IM V2TIMGroupMemberFullInfo list as rows with an avatar and a
 * nickname. The adapter holds a list reference and reports its size as the item count, or zero
 * when the list is null. It inflates the item_group_member layout by resource name, and each MyVm
 * holder fills its row from the entry at the bound position. Calling setData replaces the list and
 * refreshes every row.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<V2TIMGroupMemberFullInfo> mMemberList;

    public GroupMemberAdapter(Context mContext, List<V2TIMGroupMemberFullInfo> memberList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mMemberList = memberList;
    }

    @Override
    public int getItemCount() {
        return mMemberList == null ? 0 : mMemberList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_group_member"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        NewCircleView head;
        TextView name;

        public MyVm(View itemView) {
            super(itemView);
            head = (NewCircleView) MResourceUtils.getView(itemView, "head");
            name = (TextView) MResourceUtils.getView(itemView, "name");
        }

        public void setData(int position) {
            // The list field is read at bind time, so after setData swaps in a new list, the
            // refreshed rows show the new entries.
            V2TIMGroupMemberFullInfo info = mMemberList.get(position);
            if (info != null) {
                // A null nickname is written as empty text, so a recycled row never keeps the
                // previous member's name.
                name.setText(info.getNickName() == null ? "" : info.getNickName());

                // Concatenating with "" always passes a String to loadImgDefault, and group_head_1
                // is given as the default image.
                CommUtils.loadImgDefault(mContext, info.getFaceUrl() + "", head,
                        MResourceUtils.getDrawableId(mContext, "group_head_1"));
            } else {
                // A null entry still resets both views, so a recycled row shows no stale member.
                name.setText("");
                head.setImageResource(MResourceUtils.getDrawableId(mContext, "group_head_1"));
            }
        }
    }

    public void setData(List<V2TIMGroupMemberFullInfo> list) {
        mMemberList = list;
        notifyDataSetChanged();
    }
}
