/*
 * Binds activity notices into "item_notice_layout" rows, the same layout GongGaoAdapter uses. The
 * title slot gets the name, and the content slot gets the add time formatted by CommUtils. A tap
 * passes the row's item to the BtnLister, which is called without a null check. setData swaps the
 * list and redraws.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Activity notice rows: name and date. A tap hands the row's item to the listener.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NoticeBean.Item> mList;
    /**
     * Required: each row's click handler calls it directly.
     */
    private BtnLister mBtnLister;

    private LayoutInflater mInflater;

    public NoticeAdapter(Context context, List<NoticeBean.Item> array, BtnLister btnLister) {
        mContext = context;
        mList = array;
        mBtnLister = btnLister;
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
            final NoticeBean.Item item = mList.get(position);
            title_txt.setText(item.getName());
            // Uses the same CommUtils.getDateToStringTimeForm call with false that
            // RedRecordAdapter uses for record times, so both lists format dates alike.
            content_txt.setText(CommUtils.getDateToStringTimeForm(item.getAddtime(), false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check here, unlike MineAdapter, so this adapter cannot run without a
                    // listener.
                    mBtnLister.itemClick(item);
                }
            });
        }
    }

    /**
     * Stores the caller's reference and redraws every row.
     */
    public void setData(List<NoticeBean.Item> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface BtnLister {
        void itemClick(NoticeBean.Item item);
    }
}
