/*
 * Binds a list of group join applications to rows and switches every row between two modes. In
 * normal mode each row shows a confirm text whose click reports btnClick. In edit mode each row
 * shows a selection icon and the whole row reports allClick instead. The adapter only reports
 * clicks with the row position. Changing selection flags or the list, and then calling setData or
 * setShowEdit to redraw, is left to the ClickLister owner.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

/**
 * Only MyVm holders are created here, so onBindViewHolder can cast without checking the view type.
 */
public class GroupApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupApplyInfo> mList;
    /**
     * Edit mode flag shared by every row; it is read during each bind, so a change only shows
     * after a rebind.
     */
    private boolean mShowEdit = false;
    /**
     * Receives row and confirm clicks as adapter positions.
     */
    ClickLister mClickLister;

    public GroupApplyAdapter(Context mContext, List<GroupApplyInfo> list, ClickLister clickLister) {
        this.mContext = mContext;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mClickLister = clickLister;
    }


    public boolean getIsShowEdit() {
        return mShowEdit;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the parent's layout params are not applied to
        // the root here.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_group_apply"), null);
        MyVm vm = new MyVm(view);
        return vm;
    }


    /**
     * Replaces the backing list and redraws every row; passing null leaves the list empty.
     */
    public void setData(List<GroupApplyInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so each bind picks up the new mode.
     */
    public void setShowEdit(boolean mShowEdit) {
        this.mShowEdit = mShowEdit;
        notifyDataSetChanged();
    }

    /**
     * allClick fires only from a row in edit mode; btnClick fires only from the confirm text
     * outside edit mode.
     */
    public interface ClickLister {
        void allClick(int position);

        void btnClick(int position);
    }


    public class MyVm extends RecyclerView.ViewHolder {
        private ImageView select_icon;
        private NewCircleView user_head;
        private TextView name_txt;
        private TextView des_txt;
        private TextView sure_txt;
        private RelativeLayout all_rel;

        public MyVm(View itemView) {
            super(itemView);
            // Child views are looked up once per holder by resource name and reused on every bind.
            select_icon = MResourceUtils.getView(itemView, "select_icon");
            user_head = MResourceUtils.getView(itemView, "user_head");
            name_txt = MResourceUtils.getView(itemView, "name_txt");
            des_txt = MResourceUtils.getView(itemView, "des_txt");
            sure_txt = MResourceUtils.getView(itemView, "sure_txt");
            all_rel = MResourceUtils.getView(itemView, "all_rel");
        }

        /**
         * Both branches set visibility, enabled state and listeners explicitly because holders are
         * recycled. A row last bound in the other mode would otherwise keep its old state.
         */
        public void setData(int position) {
            GroupApplyInfo item = mList.get(position);
            if (mShowEdit) {
                select_icon.setVisibility(View.VISIBLE);
                sure_txt.setVisibility(View.GONE);
                all_rel.setEnabled(true);
                all_rel.setClickable(true);
                all_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so a click reports the index this
                        // row had when it was last bound.
                        mClickLister.allClick(position);
                    }
                });
            } else {
                select_icon.setVisibility(View.GONE);
                sure_txt.setVisibility(View.VISIBLE);
                all_rel.setEnabled(false);
                all_rel.setClickable(false);
                // Clearing the row listener stops a recycled row from still reporting allClick
                // outside edit mode.
                all_rel.setOnClickListener(null);
                sure_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickLister.btnClick(position);
                    }
                });
            }
            // A null entry still gets a full reset to the placeholder image and empty texts, so
            // recycled rows show no stale data.
            if (item != null) {
                if (item.isSelect()) {
                    select_icon.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_yes"));
                } else {
                    select_icon.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
                }
                // The item's group application must be non-null here; the face URL is loaded with
                // default_img as the fallback image.
                CommUtils.loadImgDefault(mContext, item.getGroupApplication().getFromUserFaceUrl(), user_head, MResourceUtils.getDrawableId(mContext, "default_img"));
                // Appending "" turns the value into a String, so a null nickname or request
                // message would display as the text null.
                name_txt.setText(item.getGroupApplication().getFromUserNickName() + "");
                des_txt.setText(item.getGroupApplication().getRequestMsg() + "");
            } else {
                select_icon.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_oval_no"));
                user_head.setImageResource(MResourceUtils.getDrawableId(mContext, "default_img"));
                name_txt.setText("");
                des_txt.setText("");
            }
        }
    }
}
