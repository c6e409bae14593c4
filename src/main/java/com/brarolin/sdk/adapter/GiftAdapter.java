/*
 * Binds gift items into "item_gift" rows. The content text and the button label both depend on
 * mGiftType, which is fixed for the adapter's life. Each bind installs two listeners that hold the
 * row's item: one on the whole row and one on the button. Both go to the BtnLister, which is
 * called without a null check. setData swaps the list and redraws.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.List;

/**
 * Gift rows. giftType 0 lists gifts to claim (button "领取"), any other type the claimed ones
 * (button "复制"). A row tap opens the detail, a button tap claims or copies.
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GiftBean.Item> mList;
    /**
     * 0 selects the to-claim list. Any other value is handled as the claimed list; for example, 1
     * and 2 both show "礼包码：" plus card_info and the "复制" button.
     */
    private int mGiftType;
    private BtnLister mBtnLister;

    private LayoutInflater mInflater;

    public GiftAdapter(Context context, List<GiftBean.Item> array, int giftType, BtnLister btnLister) {
        mContext = context;
        mList = array;
        mGiftType = giftType;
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
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_gift"), parent, false);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView name_txt;
        private TextView content_txt;
        private TextView btn_txt;

        public MyVm(View itemView) {
            super(itemView);
            name_txt = (TextView) MResourceUtils.getView(itemView, "name_txt");
            content_txt = (TextView) MResourceUtils.getView(itemView, "content_txt");
            btn_txt = (TextView) MResourceUtils.getView(itemView, "btn_txt");
        }

        public void setData(int position) {
            // The item itself is captured, not the index, so listeners get the object bound at
            // that moment even after the list is swapped.
            final GiftBean.Item item = mList.get(position);
            name_txt.setText(item.getName());
            // Claimed gifts show their code, the others their excerpt.
            content_txt.setText(mGiftType == 0 ? item.getExcerpt() : "礼包码：" + item.getCard_info());
            btn_txt.setText(mGiftType == 0 ? "领取" : "复制");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.itemClick(item);
                }
            });
            // The button has its own clickable listener, so a tap on it is handled here as
            // lingQuClick and does not reach the row's itemClick.
            btn_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.lingQuClick(item);
                }
            });
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row; null shows nothing.
     */
    public void setData(List<GiftBean.Item> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * itemClick is for the whole row; lingQuClick is for the button, whose meaning (claim or copy)
     * follows mGiftType.
     */
    public interface BtnLister {
        void itemClick(GiftBean.Item item);

        void lingQuClick(GiftBean.Item item);
    }
}
