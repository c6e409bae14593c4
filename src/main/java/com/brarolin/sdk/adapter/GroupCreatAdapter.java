/*
 * Shows a horizontal strip of selectable 60 dp images, each drawn from a bean's drawable resource
 * id. An overlay marks the beans flagged as selected. Each bind sets the item size and margins
 * from the position, then reports clicks to an ItemClickLister with that position. The adapter
 * never changes a bean's selection itself; the listener must update the beans and refresh the
 * adapter.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.bean.GroupCreatBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

/**
 * Only MyVm holders are created, so the unchecked cast in onBindViewHolder holds.
 */
public class GroupCreatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupCreatBean> mList;
    ItemClickLister mItemClickLister;

    public GroupCreatAdapter(Context mContext, List<GroupCreatBean> mList, ItemClickLister mItemClickLister) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItemClickLister = mItemClickLister;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, which is why setData assigns layout params to the root itself.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_group_creat"), null);
        MyVm vm = new MyVm(view);
        return vm;
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private FrameLayout fram_out;
        private ImageView back_select_img;
        private NewCircleView head_img;

        public MyVm(View itemView) {
            super(itemView);
            fram_out = MResourceUtils.getView(itemView, "fram_out");
            back_select_img = MResourceUtils.getView(itemView, "back_select_img");
            head_img = MResourceUtils.getView(itemView, "head_img");
        }

        public void setData(int position) {
            // Each item gets a fixed square size, rebuilt on every bind so recycled views never
            // keep another position's margins.
            RecyclerView.LayoutParams rl = new RecyclerView.LayoutParams(CommUtils.dip2px(mContext, 60), CommUtils.dip2px(mContext, 60));
            // The first item gets a 20 dp left edge and the item at index 6 a 20 dp right edge;
            // every other side is 5 dp. With seven items the strip has 20 dp at both ends and 10
            // dp (5 + 5) between neighbours. With more than seven, index 6 still gets the wide
            // right margin.
            if (position == 0) {
                rl.leftMargin = CommUtils.dip2px(mContext, 20);
                rl.rightMargin = CommUtils.dip2px(mContext, 5);
            } else if (position == 6) {
                rl.leftMargin = CommUtils.dip2px(mContext, 5);
                rl.rightMargin = CommUtils.dip2px(mContext, 20);
            } else {
                rl.leftMargin = CommUtils.dip2px(mContext, 5);
                rl.rightMargin = CommUtils.dip2px(mContext, 5);
            }
            fram_out.setLayoutParams(rl);
            // The position must be inside the list; a null bean here would throw on the next line.
            GroupCreatBean item = mList.get(position);
            // getResId must return a valid drawable id for this context.
            head_img.setImageResource(item.getResId());
            // The overlay is set in both branches so a recycled holder never keeps another item's
            // selected state.
            if (item.isSelect()) {
                back_select_img.setVisibility(View.VISIBLE);
            } else {
                back_select_img.setVisibility(View.GONE);
            }
            fram_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; the listener decides what
                    // selection changes follow.
                    mItemClickLister.itemClick(position);
                }
            });
        }
    }

    /**
     * Single callback for taps on any item's outer frame.
     */
    public interface ItemClickLister {
        void itemClick(int position);
    }

}
