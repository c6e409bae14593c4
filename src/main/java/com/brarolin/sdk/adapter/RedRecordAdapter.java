/*
 * Shows a head row plus one row per record using two view types. Position 0 is always the head and
 * reads mRedRecord. Positions from 1 upward map to mList index position - 1. setData replaces the
 * records and the totals together so the head and the rows stay in step. Both may be null; the
 * head then shows zeros and only the head row is drawn.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Red packet records: a head row with the totals of redRecord, then one row per record.
 */
public class RedRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private List<RedRecordBean.Item> mList;
    /**
     * Source of the head totals; null until data arrives.
     */
    private RedRecordBean mRedRecord;

    private LayoutInflater mInflater;

    public RedRecordAdapter(Context context, List<RedRecordBean.Item> array, RedRecordBean redRecord) {
        mContext = context;
        mList = array;
        mRedRecord = redRecord;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the head row, so a null or empty list still gives one row; 3 records give
        // 4 rows.
        return (mList == null ? 0 : mList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the head; every other position is a record row.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's class, matching the type chosen in onCreateViewHolder. Record
        // rows shift the index down by one, so position 1 reads mList index 0.
        if (holder instanceof HeadVm) {
            ((HeadVm) holder).setData();
        } else {
            ((MyVm) holder).setData(position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadVm(mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_red_record_head"), parent, false));
        }
        return new MyVm(mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_red_record"), parent, false));
    }

    public class HeadVm extends RecyclerView.ViewHolder {
        private TextView money_txt;
        private TextView num_txt;

        public HeadVm(View itemView) {
            super(itemView);
            money_txt = (TextView) MResourceUtils.getView(itemView, "money_txt");
            num_txt = (TextView) MResourceUtils.getView(itemView, "num_txt");
        }

        public void setData() {
            // Until the first page arrives there are no totals to show.
            money_txt.setText(mRedRecord == null ? "0" : mRedRecord.getMoney());
            // The count is concatenated into the sentence; for example, num 5 shows "共领取5个红包".
            num_txt.setText("共领取" + (mRedRecord == null ? 0 : mRedRecord.getNum()) + "个红包");
        }
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView name_txt;
        private TextView time_txt;
        private TextView money_txt;

        public MyVm(View itemView) {
            super(itemView);
            name_txt = (TextView) MResourceUtils.getView(itemView, "name_txt");
            time_txt = (TextView) MResourceUtils.getView(itemView, "time_txt");
            money_txt = (TextView) MResourceUtils.getView(itemView, "money_txt");
        }

        public void setData(int position) {
            // The index here is already shifted past the head row by onBindViewHolder.
            RedRecordBean.Item item = mList.get(position);
            name_txt.setText(item.getNickName());
            time_txt.setText(CommUtils.getDateToStringTimeForm(item.getAddtime(), false));
            // The money string is shown as given, with no currency sign added.
            money_txt.setText(item.getMoney());
        }
    }

    /**
     * Set both values in one call so the head totals and the rows come from the same response.
     */
    public void setData(List<RedRecordBean.Item> list, RedRecordBean redRecord) {
        mList = list;
        mRedRecord = redRecord;
        notifyDataSetChanged();
    }
}
