/*
 * Lists RequestLineBean items, each row with a name, an edit icon and an action text. A single
 * flag, mIsDelete, shared by all rows switches them between use mode and delete mode. Taps are
 * forwarded by row position to the BtnClick callback: the edit icon goes to editClick, and the
 * action text goes to delete or useClick depending on the flag. setData and setIsDelete both
 * trigger a full rebind.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;

import java.util.ArrayList;

public class LineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null; getItemCount counts it as empty.
     */
    private ArrayList<RequestLineBean.Item> mList;

    public LineListAdapter(Context mContext,ArrayList<RequestLineBean.Item> data,BtnClick btnClick){
        this.mContext=mContext;
        this.mList=data;
        mInflater=LayoutInflater.from(mContext);
        this.mBtnClick = btnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout params are
        // resolved for the RecyclerView.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_line_list"), parent,
                false);
        MyVm view_item_line_list=new MyVm(view);
        return view_item_line_list;
    }

    @Override
    public int getItemCount() {
        return mList==null ? 0:mList.size();
    }

    public interface BtnClick{
        void editClick(int p);
        void useClick(int p);
        void delete(int p);
    }

    /**
     * Receives row positions, not items; called on clicks without a null check.
     */
    BtnClick mBtnClick;

    /**
     * Read both when a row is bound, for its label and color, and when it is clicked, to choose
     * the callback.
     */
    boolean mIsDelete = false;

    public boolean ismDelete() {
        return mIsDelete;
    }

    /**
     * Returns early when the mode is unchanged, avoiding a needless redraw; otherwise every row
     * rebinds to switch its label, color and edit icon.
     */
    public void setIsDelete(boolean mIsDelete) {
        if(this.mIsDelete == mIsDelete)
            return;
        this.mIsDelete = mIsDelete;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    public class MyVm extends RecyclerView.ViewHolder{
        private TextView name_txt,btn_txt;
        private ImageView edit_img;
        public MyVm(View view) {
            super(view);
            name_txt=(TextView) MResourceUtils.getView(view, "name_txt");
            edit_img=(ImageView) MResourceUtils.getView(view, "edit_img");
            btn_txt=(TextView) MResourceUtils.getView(view, "btn_txt");
        }

        public void setData(int p){
            RequestLineBean.Item data = mList.get(p);
            // A null item or null name shows empty text.
            name_txt.setText(data != null && data.getName() != null ? data.getName() : "");
            String use_status = data != null ? data.getType() : null;
            // Delete mode gives a red label and hides the edit icon with GONE, so it takes no
            // space.
            if(mIsDelete){
                btn_txt.setText("删除");
                btn_txt.setTextColor(Color.RED);
                edit_img.setVisibility(View.GONE);
            }else {
                edit_img.setVisibility(View.VISIBLE);
                btn_txt.setText("启用");
                // Type "recording" gets one color; any other type, including null or a null item,
                // gets the other.
                btn_txt.setTextColor(Color.parseColor(use_status!= null && use_status.equals("recording")?"#0E89C3":"#FAAF3B"));
            }
            // The edit listener is set in both modes, even though the icon is hidden in delete
            // mode.
            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnClick.editClick(p);
                }
            });
            btn_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time, so a tap right after setIsDelete follows the
                    // new mode even before the row rebinds.
                    if(mIsDelete)
                        mBtnClick.delete(p);
                    else
                        mBtnClick.useClick(p);
                }
            });
        }
    }

    /**
     * Replaces the list reference and rebinds all rows; the current mode flag is kept.
     */
    public void setData(ArrayList<RequestLineBean.Item> data){
        this.mList=data;
        notifyDataSetChanged();
    }

}
