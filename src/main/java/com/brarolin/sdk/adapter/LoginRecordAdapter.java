/*
 * Shows the saved login accounts returned by SpUtils' login record, one row per account with its
 * name and a delete icon. Both the constructor and setData load the list from SpUtils, so the
 * adapter shows whatever was stored at the time of the call. A tap on the account text passes that
 * bean to itemClick. A tap on the delete icon passes the position and the adapter's current list
 * to delete, which leaves removal and refresh to the callback.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.SpUtils;

import java.util.ArrayList;

public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Filled from SpUtils, not by the caller; may be null, which getItemCount treats as empty.
     */
    ArrayList<AcountPsdBean> mList;
    BtnLister mBtnLister;

    public LoginRecordAdapter(Context mContext,BtnLister btnLister){
        this.mContext=mContext;
        mList = SpUtils.getInstance().getLoginRecord();
        this.mBtnLister = btnLister;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the row's params are read and changed later in setData.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_login_record"), null);
        MyVm view_item_line_list=new MyVm(view);
        return view_item_line_list;
    }


    /**
     * Reloads from storage rather than taking a list; call it after the stored record changes so
     * the rows match it.
     */
    public void setData(){
        this.mList= SpUtils.getInstance().getLoginRecord();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList==null ? 0:mList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    public class MyVm extends RecyclerView.ViewHolder{
        private TextView mAcountTxt;
        private ImageView mDeleteImg;
        private RelativeLayout mItemRel;
        public MyVm(View view) {
            super(view);
            mAcountTxt = (TextView) MResourceUtils.getView(view, "acount_txt");
            mDeleteImg = (ImageView) MResourceUtils.getView(view, "delete");
            mItemRel = (RelativeLayout) MResourceUtils.getView(view, "rel_item");

        }

        public void setData(int p){
            // The cast needs mItemRel's parent in the row layout to be a FrameLayout; any other
            // parent type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mItemRel.getLayoutParams();
            // Reset first because holders are recycled and only the last row sets a bottom margin.
            layoutParams.bottomMargin = 0;
            // The first row gets a 15dp top margin, the last row gets 10dp top and 20dp bottom,
            // and the others get 10dp top. With a single item p == 0 wins, so that row gets 15dp
            // top and no bottom margin.
            if(p == 0){
                layoutParams.topMargin = CommUtils.dip2px(mContext,15);
            }else {
                if(p==mList.size()-1){
                    layoutParams.topMargin = CommUtils.dip2px(mContext,10);
                    layoutParams.bottomMargin = CommUtils.dip2px(mContext,20);
                }else {
                    layoutParams.topMargin = CommUtils.dip2px(mContext,10);
                }
            }
            AcountPsdBean data = mList.get(p);
            // A null bean or null account shows empty text.
            mAcountTxt.setText(data!= null && data.getAcount() != null ? data.getAcount() : "");
            mAcountTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured bean is passed as is, even if it is null.
                    mBtnLister.itemClick(data);
                }
            });
            mDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter's own list; the callback may change it, but rows refresh
                    // only through setData or a notify call.
                    mBtnLister.delete(p,mList);
                }
            });
        }
    }

    public interface BtnLister{
        void itemClick(AcountPsdBean bean);
        void delete(int p,ArrayList<AcountPsdBean> list);
    }
}
