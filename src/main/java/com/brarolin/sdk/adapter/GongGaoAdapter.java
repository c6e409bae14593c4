/*
 * Shows announcements in "item_notice_layout" rows, each with a title and content. The list is
 * fixed at construction and there is no setData, so showing a new list takes a new adapter or a
 * change to the shared list followed by a notify call. A row tap does not report back to any
 * caller. It builds a FloatBean and asks the PageOperaIm singleton to show the H5 page.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.GongGaoBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for group announcements. A tap on a row opens the row's url on the H5 page.
 */
public class GongGaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Same reference the caller passed in; a null list gives zero rows.
     */
    private List<GongGaoBean.GgBean> mList;

    private LayoutInflater mInflater;

    public GongGaoAdapter(Context context, List<GongGaoBean.GgBean> array) {
        mContext = context;
        mList = array;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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

        public void setData(int position) {
            // Held as final so the click listener below can read this row's url.
            final GongGaoBean.GgBean item = mList.get(position);
            title_txt.setText(item.getTitle());
            content_txt.setText(item.getContent());
            // The listener holds this row's item, so a tap opens the item's url.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FloatBean floatBean = new FloatBean();
                    floatBean.setPara1(item.getUrl());
                    // para2 is set to an empty string rather than left unset; only para1 carries the url.
                    floatBean.setPara2("");
                    // Called with the same false, null and 4 arguments that MoreGameAdapter uses
                    // for its H5 launch.
                    PageOperaIm.getInstance().showView(PageType.H5_PAGE, false, floatBean, null, 4);
                }
            });
        }
    }
}
