/*
 * Binds voucher items into RecyclerView rows built from the "item_daijinquan" layout, which
 * MResourceUtils looks up by name. Each holder reads its item from mList by position. The list
 * reference is shared with the caller until setData swaps it. Taps go to the BtnLister given at
 * construction; onClick calls it without a null check, so a listener must be supplied.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Voucher rows: amount, name and a receive button ("已领取" once is_receive is 1). A button tap
 * hands "ling" and the row position to the listener.
 */
public class DaiJinQuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DaiJinQuanBean.Item> mList;
    /**
     * Required: the button's click handler calls it directly.
     */
    private BtnLister mBtnLister;

    private LayoutInflater mInflater;

    public DaiJinQuanAdapter(Context context, List<DaiJinQuanBean.Item> array, BtnLister btnLister) {
        mContext = context;
        mList = array;
        mBtnLister = btnLister;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the first page
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_daijinquan"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView money_txt;
        private TextView name_txt;
        private TextView btn_txt;

        public MyVm(View itemView) {
            super(itemView);
            money_txt = (TextView) MResourceUtils.getView(itemView, "money_txt");
            name_txt = (TextView) MResourceUtils.getView(itemView, "name_txt");
            btn_txt = (TextView) MResourceUtils.getView(itemView, "btn_txt");
        }

        /**
         * position is final so the click listener built here reports the row index as bound. The
         * button only reports "ling" and that index; the claim itself is left to the listener.
         */
        public void setData(final int position) {
            DaiJinQuanBean.Item item = mList.get(position);
            money_txt.setText("￥" + item.getMoney());
            name_txt.setText(item.getName());
            // Only is_receive equal to 1 shows the received label; 0 or any other value shows the
            // receive label.
            btn_txt.setText(item.getIs_receive() == 1 ? "已领取" : "领取");
            btn_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.itemClick("ling", position);
                }
            });
        }
    }

    /**
     * Stores the given reference without copying it and redraws every row; passing null empties
     * the view.
     */
    public void setData(List<DaiJinQuanBean.Item> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Button callback; in this adapter type is always "ling".
     */
    public interface BtnLister {
        void itemClick(String type, int position);
    }
}
