/*
 * Lists recommended games in "item_more_game" rows. Icons are loaded from each item's url through
 * CommUtils.loadImgDefault, with the "default_img" drawable id passed as the fallback. A tap does
 * not go through a listener. It builds a FloatBean with the game's url in para1 and its name in
 * para2, and has the PageOperaIm singleton show the H5 page.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.MoreGameBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Recommended games: icon and name. A tap opens the game's url on the H5 page under its name.
 */
public class MoreGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Caller's reference; null gives zero rows.
     */
    private List<MoreGameBean.Item> mList;

    private LayoutInflater mInflater;

    public MoreGameAdapter(Context context, List<MoreGameBean.Item> array) {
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
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_more_game"), parent, false);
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
            final MoreGameBean.Item item = mList.get(position);
            // The fallback drawable id is looked up by name on every bind and passed to the loader
            // along with the icon url.
            CommUtils.loadImgDefault(mContext, item.getIcon(), icon_img, MResourceUtils.getDrawableId(mContext, "default_img"));
            name_txt.setText(item.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatBean floatBean = new FloatBean();
                    floatBean.setPara1(item.getUrl());
                    // This H5 launch sends the game's name in para2, while GongGaoAdapter sends an
                    // empty string there.
                    floatBean.setPara2(item.getName());
                    PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, floatBean, null, 4);
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<MoreGameBean.Item> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
