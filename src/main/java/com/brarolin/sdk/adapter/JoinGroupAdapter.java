/*
 * Shows a list of group entries (ChatStatusBean.Item) in a RecyclerView. Each row shows an avatar
 * loaded with Glide or a default drawable, a name, a member count and a button whose tap hands the
 * row's item to the BtnLister given at construction. The list is held by reference, and setData
 * swaps it and rebinds every row. Views and drawables are found by resource name through
 * MResourceUtils.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.ChatStatusBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.glide.glide.Glide;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage.SynthesizedImageView;

import java.util.List;

public class JoinGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound against a null list.
     */
    private List<ChatStatusBean.Item> mList;
    /**
     * Invoked on each button tap without a null check, so it must be supplied non-null.
     */
    BtnLister mBtnLister;

    public JoinGroupAdapter(Context mContext,List<ChatStatusBean.Item> data,BtnLister lst) {
        this.mContext = mContext;
        this.mBtnLister = lst;
        this.mList = data;
        mInflater = LayoutInflater.from(mContext);
    }



    @Override
    public int getItemCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm)holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row layout is looked up by its resource name; no parent is passed, so the inflated
        // view is not attached here.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_join_group"),null);
        return new MyVm(view);
    }

    /**
     * Replaces the list reference (null is allowed and shows an empty list) and rebinds all rows
     * at once, with no per-item change tracking.
     */
    public void setData(List<ChatStatusBean.Item> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    public interface BtnLister{
        void itemClick(ChatStatusBean.Item mItem);
    }

    public class MyVm extends RecyclerView.ViewHolder{
        private SynthesizedImageView head_img;
        private TextView btn,game_name,num_txt;
         public MyVm(View itemView) {
            super(itemView);
             head_img = (SynthesizedImageView) MResourceUtils.getView(itemView,"head_img");
             btn = (TextView) MResourceUtils.getView(itemView,"btn");
             game_name = (TextView) MResourceUtils.getView(itemView,"game_name");
             num_txt = (TextView) MResourceUtils.getView(itemView,"num_txt");
             // The corner radius is set once per holder from dip2px of 80, not on every bind.
             head_img.setRadius(CommUtils.dip2px(mContext,80));
         }

         /**
          * Binds row p; null entries in the list are allowed and clear the row, so a recycled
          * holder does not keep the previous item's avatar or text.
          */
         public void setData(int p){
            ChatStatusBean.Item mItem = mList.get(p);
            if (mItem != null) {
                // An empty or null URL skips Glide and shows the default avatar directly;
                // otherwise the default is shown while loading and when loading fails.
                if (!TextUtils.isEmpty(mItem.getFaceUrl())) {
                    Glide.with(mContext)
                            .load(mItem.getFaceUrl())
                            .error(MResourceUtils.getDrawableId(mContext,"default_head"))
                            .placeholder(MResourceUtils.getDrawableId(mContext,"default_head"))
                            .into(head_img);
                } else {
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext,"default_head"));
                }
                game_name.setText(mItem.getName()!= null ? mItem.getName()
                        : "");
                // The count is shown as current/max after the label, e.g. 12 members of 50 gives
                // "12/50".
                num_txt.setText("群人数："+mItem.getMemberCount()+"/"+mItem.getMaxMemberCount());
                // A new listener per bind replaces the one from any earlier item and captures this
                // row's mItem.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnLister.itemClick(mItem);
                    }
                });
             }else {
                // Null entry: reset the avatar to the default and blank both texts.
                head_img.setImageResource(MResourceUtils.getDrawableId(mContext,"default_head"));
                num_txt.setText("");
                game_name.setText("");
             }
         }
    }
}
