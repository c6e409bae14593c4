package com.brarolin.sdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.PointBean;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editable rows of PointBean, each with three numeric fields. Rows can be reordered or, in delete
 * mode, removed.
 */
public class PointTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    List<PointBean> mList;
    BtnClickLister mLister;
    boolean mIsDelete = false;
    /**
     * A snapshot of the constructor's list that holds the same PointBean objects. Field edits show
     * here, but later swaps and setData do not change its order or contents.
     */
    private List<PointBean> mListCopy = new ArrayList<>();
    public PointTouchAdapter(Context c,List<PointBean> data){
        mContext = c;
        mList = data;
        if(mList != null && mList.size() > 0)
            mListCopy.addAll(mList);
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps mList and LinePointUtils' point list at the same indices so they stay aligned. Both
     * lists must contain both positions.
     */
    public void changeItem(int fromPosition, int toPosition){
        Collections.swap(mList, fromPosition, toPosition);
        Collections.swap(LinePointUtils.getInstance().getPointFloatIms(),fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Rebinding after a drag refreshes the "p+1" labels, which notifyItemMoved leaves stale.
     */
    public void itemClearViewAction(){
        notifyDataSetChanged();
    }


    /**
     * Returns the constructor snapshot, not mList.
     */
    public List<PointBean> getData() {
        return mListCopy;
    }

    /**
     * Rebinds so every row switches between the delete icon and the move icon.
     */
    public void setStatus(boolean s){
        this.mIsDelete = s;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0:mList.size();
    }

    public void setLister(BtnClickLister mLister) {
        this.mLister = mLister;
    }


    /**
     * Only mList is replaced; getData() still returns the constructor snapshot.
     */
    public void setData(List<PointBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm)holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_point_touch"), null);
        MyVm vm = new MyVm(view);
        return vm;
    }

    public interface BtnClickLister{
        void needRefresh();
        void delete(int position);
    }
    public class MyVm extends RecyclerView.ViewHolder{
        private TextView title_num;
        private EditText edit_1,edit_2,edit_3;
        private FrameLayout fram_move;
        private ImageView status_img;
        public MyVm(View itemView) {
            super(itemView);
            title_num = (TextView) MResourceUtils.getView(itemView, "title_num");
            edit_1 = (EditText) MResourceUtils.getView(itemView, "edit_1");
            edit_2 = (EditText) MResourceUtils.getView(itemView, "edit_2");
            edit_3 = (EditText) MResourceUtils.getView(itemView, "edit_3");
            fram_move = (FrameLayout) MResourceUtils.getView(itemView, "fram_move");
            status_img = (ImageView) MResourceUtils.getView(itemView, "status_img");
        }

        public void setData(int p){
            // Labels are 1-based: position 0 shows "1".
            title_num.setText(""+(p + 1));
            PointBean mItem = mList.get(p);
            if(mIsDelete){
                status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"line_touch_delete"));
                // Clears any grey tint a recycled holder kept from move mode.
                status_img.setImageTintList(null);
            }else {
                status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"line_touch_move"));
                status_img.setImageTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
            }
            if(mItem != null){
                // A negative value means unset and shows an empty field.
                if(mItem.getTouch_num() < 0){
                    edit_1.setText("");
                }else {
                    edit_1.setText(mItem.getTouch_num()+"");
                }
                if(mItem.getTouchDelay() < 0){
                    edit_2.setText("");
                }else {
                    edit_2.setText(mItem.getTouchDelay()+"");
                }
                if(mItem.getDelay() < 0){
                    edit_3.setText("");
                }else {
                    edit_3.setText(mItem.getDelay()+"");
                }
                status_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only in delete mode and only when a listener is set.
                        if(mLister != null && mIsDelete){
                            mLister.delete(p);
                        }
                    }
                });
                // setLister must be called before the user edits, because needRefresh is called
                // without a null check. Text must parse as an int.
                edit_1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the field keeps the old value rather than writing 0.
                        int old_touch_num = mList.get(p).getTouch_num();
                        String edit_txt = s.toString();
                        int edit_touch_num =old_touch_num;
                        if (!TextUtils.isEmpty(edit_txt)) {
                            edit_touch_num = Integer.parseInt(edit_txt);
                        }
                        mList.get(p).setTouch_num(edit_touch_num);
                        mLister.needRefresh();
                    }
                });

                edit_2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same rule as edit_1: empty text keeps the old value, and other text must
                        // parse as a long.
                        long old_touch_delay = mList.get(p).getTouchDelay();
                        String edit_txt = s.toString();
                        long edit_touch_delay =old_touch_delay;
                        if (!TextUtils.isEmpty(edit_txt)) {
                            edit_touch_delay = Long.parseLong(edit_txt);
                        }
                        mList.get(p).setTouchDelay(edit_touch_delay);
                        mLister.needRefresh();
                    }
                });

                edit_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same rule again, applied to the delay value.
                        long old_delay = mList.get(p).getDelay();
                        String edit_txt = s.toString();
                        long edit_touch_delay =old_delay;
                        if (!TextUtils.isEmpty(edit_txt)) {
                            edit_touch_delay = Long.parseLong(edit_txt);
                        }
                        mList.get(p).setDelay(edit_touch_delay);
                        mLister.needRefresh();
                    }
                });

            }else {
                // A null entry leaves all three fields empty.
                edit_1.setText("");
                edit_2.setText("");
                edit_3.setText("");
            }
        }
    }
}
