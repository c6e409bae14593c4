/*
 * Shows group search results with an avatar, a name, a member count, an optional badge and an
 * action button whose label and style follow the item's join status. MyVm.setData first resets the
 * button to its default label, theme background and white text. It then applies the item's fields
 * and status, or blanks the row for a null item. Every button tap goes to the BtnLister given to
 * the constructor, with the bound item. setData replaces the list and refreshes all rows.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class GroupSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<SearchGroupBean.Item> mList;

    /**
     * This receives the item of each tapped row button and is set once in the constructor.
     */
    BtnLister mBtnLister;

    public GroupSearchAdapter(Context context, List<SearchGroupBean.Item> array, BtnLister lister) {
        mContext = context;
        mList = array;
        this.mBtnLister = lister;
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
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_group_search"), null);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private NewCircleView mHeadImg;
        private ImageView mGuanImg;
        private TextView mTitleGroup;
        private TextView mNumTxt;
        private TextView mBtnTxt;

        public MyVm(View itemView) {
            super(itemView);
            mHeadImg = (NewCircleView) MResourceUtils.getView(itemView, "head_img");
            mGuanImg = (ImageView) MResourceUtils.getView(itemView, "guan_img");
            mTitleGroup = (TextView) MResourceUtils.getView(itemView, "title_group");
            mNumTxt = (TextView) MResourceUtils.getView(itemView, "num_txt");
            mBtnTxt = (TextView) MResourceUtils.getView(itemView, "btn");
        }

        public void setData(int position) {
            SearchGroupBean.Item item = mList.get(position);
            // The label, background and text colour are reset on each bind because the apply and
            // kicking statuses switch the button to a grey style, which a recycled row would
            // otherwise carry over to a later item.
            mBtnTxt.setText("进群");
            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
            mBtnTxt.setTextColor(Color.WHITE);
            if (item != null) {
                CommUtils.loadImgDefault(mContext, item.getFaceUrl(), mHeadImg,
                        MResourceUtils.getDrawableId(mContext, "group_head_1"));

                // The guan_img badge shows only for group IDs containing the text GAME; a null ID
                // hides it.
                if (item.getGroupId() != null && item.getGroupId().contains("GAME")) {
                    mGuanImg.setVisibility(View.VISIBLE);
                } else {
                    mGuanImg.setVisibility(View.GONE);
                }
                mTitleGroup.setText(item.getName() + "");
                // Concatenation turns the numeric member count into text for setText.
                mNumTxt.setText(item.getMemberCount() + "");
                // With status add, the button keeps 进群 (enter group) unless applyJoinOption is
                // empty or NeedPermission; in that case it reads 加群 (join group), as in add with
                // NeedPermission. apply shows 已申请 (applied) in grey, exists keeps 进群, and kicking
                // shows 被踢出 (kicked) in grey. A null or unknown status leaves the defaults.
                if (item.getStatus() != null) {
                    switch (item.getStatus()) {
                        case "add":
                            if (TextUtils.isEmpty(item.getApplyJoinOption())
                                    || item.getApplyJoinOption().equals("NeedPermission")) {
                                mBtnTxt.setText("加群");
                            }
                            break;
                        case "apply": //申请
                            mBtnTxt.setText("已申请");
                            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_unselect_8"));
                            mBtnTxt.setTextColor(Color.parseColor("#666666"));
                            break;
                        case "exists"://已加入群
                            mBtnTxt.setText("进群");
                            break;
                        case "kicking": //被踢出
                            mBtnTxt.setText("被踢出");
                            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_unselect_8"));
                            mBtnTxt.setTextColor(Color.parseColor("#666666"));
                            break;
                    }
                }
            } else {
                // A null item hides the badge, shows group_head_1, clears the title and shows a
                // count of 0.
                mGuanImg.setVisibility(View.GONE);
                mHeadImg.setImageResource(MResourceUtils.getDrawableId(mContext, "group_head_1"));
                mTitleGroup.setText("");
                mNumTxt.setText("0");
            }

            // The listener is set for every status, including the greyed ones and null items, and
            // passes the captured item as is. The BtnLister therefore decides what each status
            // allows and must accept null.
            mBtnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnLister.itemClick(item);
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to act on a result's button tap.
     */
    public interface BtnLister {
        void itemClick(SearchGroupBean.Item item);
    }

    public void setData(List<SearchGroupBean.Item> mSearchList) {
        mList = mSearchList;
        notifyDataSetChanged();

    }
}
