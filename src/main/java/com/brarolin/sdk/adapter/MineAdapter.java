/*
 * Builds the account-centre grid from "item_mine" cells. Each MineBean provides ready resource ids
 * for the icon and its background, plus a name. This is the only adapter here that checks its
 * listener for null before a tap, so passing null gives a grid that displays items but ignores
 * taps. setData replaces the list and redraws.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.MineBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of the account centre: an icon on its coloured background and a name per cell. A tap hands
 * the cell's bean to the listener.
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MineBean> mList;
    /**
     * May be null; taps are then ignored.
     */
    private BtnLister mBtnLister;

    private LayoutInflater mInflater;

    public MineAdapter(Context context, List<MineBean> array, BtnLister btnLister) {
        mContext = context;
        mList = array;
        mBtnLister = btnLister;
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
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_mine"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private ImageView icon_img;
        private TextView name_txt;

        public MyVm(View itemView) {
            super(itemView);
            icon_img = (ImageView) MResourceUtils.getView(itemView, "icon_img");
            name_txt = (TextView) MResourceUtils.getView(itemView, "name_txt");
        }

        public void setData(int position) {
            final MineBean bean = mList.get(position);
            // getIcon and getBackground are used as resource ids directly, so the bean must carry
            // valid drawable ids, not urls.
            icon_img.setImageResource(bean.getIcon());
            icon_img.setBackgroundResource(bean.getBackground());
            name_txt.setText(bean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guarded so a display-only grid can be built with a null listener.
                    if (mBtnLister != null) {
                        mBtnLister.itemlick(bean);
                    }
                }
            });
        }
    }

    /**
     * Stores the reference without copying it and redraws every cell.
     */
    public void setData(List<MineBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * itemlick receives the tapped cell's bean, so the caller can branch on its fields.
     */
    public interface BtnLister {
        void itemlick(MineBean bean);
    }
}
