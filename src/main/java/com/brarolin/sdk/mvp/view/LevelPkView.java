/*
 * Shows a head-to-head comparison of two users: their avatars, nicknames, titles on colored badges
 * and points, with a winner mark beside whoever has more points. initView looks up every widget by
 * resource name. Both initData and getPkInfoSuccess use those widgets, so initView must run first.
 * initData sets the header texts and asks the presenter, which must already have been given
 * through setPresenter, to load data for the signed-in user and the stored id. getPkInfoSuccess is
 * the contract callback that fills the two columns. Clicks either go back or open the level
 * description page through the chat part fragment.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.LevelInfoBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.LevelDesFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.PkInfoContract;
import com.brarolin.sdk.mvp.presenter.LevelInfoPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.recycleview.v7v4need.content.ContextCompat;
import com.brarolin.sdk.weight.NewCircleView;

public class LevelPkView extends BaseView implements View.OnClickListener, PkInfoContract.View2 {

    private ImageView mTopReturn;
    private TextView mContentTitle,mRightTxt;
    private LevelInfoPresenter mPresenter;
    private NewCircleView mImg1;    //头像
    private NewCircleView mImg2;

    private ImageView mWinImg1;    //胜利标志
    private ImageView mWinImg2;

    private TextView mTxt11;  //昵称、头衔、积分
    private TextView mTxt12;
    private TextView mTxt13;

    private TextView mTxt21;
    private TextView mTxt22;
    private TextView mTxt23;

    /**
     * Id of the other user; loadPkInfo receives it as the second user, after the signed-in user's
     * id.
     */
    private String mUserId;
    public LevelPkView(Context mContext, String id) {
        super(mContext);
        this.mUserId=id;
    }

    @Override
    public void getPkInfoSuccess(LevelInfoBean info) {
        // A null result leaves every widget exactly as it was.
        if(info!=null){
            // The default_head drawable id goes to loadImgDefault along with each avatar URL.
            CommUtils.loadImgDefault(mContext,info.getUser1_avatar(),mImg1, MResourceUtils.getDrawableId(mContext,"default_head"));
            CommUtils.loadImgDefault(mContext,info.getUser2_avatar(),mImg2,  MResourceUtils.getDrawableId(mContext,"default_head"));

            // Concatenating with "" turns a null nickname into the text "null" instead of
            // throwing.
            mTxt11.setText(""+info.getUser1_nickname());
            mTxt21.setText(""+info.getUser2_nickname());

            // A null or empty level shows the placeholder title text.
            if(!TextUtils.isEmpty(info.getUser1_level())){
                mTxt12.setText(info.getUser1_level());
            }else{
                mTxt12.setText("暂无头衔");
            }

            // mutate gives this drawable its own state, so setColor does not recolor other
            // drawables loaded from the same resource.
            GradientDrawable g1 = (GradientDrawable) ContextCompat.getDrawable(mContext, MResourceUtils.getDrawableId(mContext,"shap_f5f5f5_4")).mutate();
            String color1=info.getUser1_background();
            // An empty color falls back to F5F5F5. Any value without '#' gets one prepended, so
            // "FF8800" becomes "#FF8800" before parsing.
            if(TextUtils.isEmpty(color1)){
                color1="F5F5F5";
            }
            if(!color1.contains("#")){
                color1="#"+color1;
            }
            g1.setColor(Color.parseColor(color1));
            mTxt12.setBackground(g1);

            mTxt12.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(info.getUser2_level())){
                mTxt22.setText(info.getUser2_level());
            }else{
                mTxt22.setText("暂无头衔");
            }

            // A second, separately mutated drawable lets the two badges keep different colors.
            GradientDrawable g2 = (GradientDrawable) ContextCompat.getDrawable(mContext, MResourceUtils.getDrawableId(mContext,"shap_f5f5f5_4")).mutate();
            String color2=info.getUser2_background();
            if(TextUtils.isEmpty(color2)){
                color2="F5F5F5";
            }
            if(!color2.contains("#")){
                color2="#"+color2;
            }
            g2.setColor(Color.parseColor(color2));
            mTxt22.setBackground(g2);

            mTxt22.setVisibility(View.VISIBLE);

            // The points are shown with two decimals, so a coin value of "12.5" becomes
            // "积分:12.50".
            mTxt13.setText("积分:"+String.format("%.2f",Float.parseFloat(info.getUser1_coin())));

            mTxt23.setText("积分:"+String.format("%.2f",Float.parseFloat(info.getUser2_coin())));

            try {
                // When the two values are equal, neither branch runs, and the winner marks keep
                // whatever visibility they already had. A parse failure here is only printed and
                // likewise changes nothing.
                if(Float.parseFloat(info.getUser1_coin()) > Float.parseFloat(info.getUser2_coin())){
                    mWinImg1.setVisibility(View.VISIBLE);
                    mWinImg2.setVisibility(View.GONE);
                }else if(Float.parseFloat(info.getUser1_coin()) < Float.parseFloat(info.getUser2_coin())){
                    mWinImg1.setVisibility(View.GONE);
                    mWinImg2.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        mContentTitle.setText("头衔PK");
        mRightTxt.setText("积分详情");

        // Passes the signed-in user's id first and mUserId second, matching user1 and user2 in the
        // result.
        mPresenter.loadPkInfo(CommUtils.getUserId(),mUserId);
    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView,"top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView,"view_title");

        mImg1=(NewCircleView) MResourceUtils.getView(mView,"img_1");
        mImg2=(NewCircleView) MResourceUtils.getView(mView,"img_2");

        mWinImg1=(ImageView) MResourceUtils.getView(mView,"win_img_1");
        mWinImg2=(ImageView) MResourceUtils.getView(mView,"win_img_2");

        mTxt11=(TextView) MResourceUtils.getView(mView,"txt_1_1");
        mTxt12=(TextView) MResourceUtils.getView(mView,"txt_1_2");
        mTxt13=(TextView) MResourceUtils.getView(mView,"txt_1_3");
        mTxt21=(TextView) MResourceUtils.getView(mView,"txt_2_1");
        mTxt22=(TextView) MResourceUtils.getView(mView,"txt_2_2");
        mTxt23=(TextView) MResourceUtils.getView(mView,"txt_2_3");

        mRightTxt = (TextView) MResourceUtils.getView(mView,"right_txt");

        mTopReturn.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click is dropped whenever isFastClick returns false.
        if(!CommUtils.isFastClick()){
            return;
        }
        if(v.getId()==mTopReturn.getId()){
            // Without a chat part fragment, both buttons do nothing.
            if(FirstFragment.getChatPartFragment()!=null){
                FirstFragment.getChatPartFragment().goBack();
            }
        }else if(v.getId()==mRightTxt.getId()){
            if(FirstFragment.getChatPartFragment()!=null){
                FirstFragment.getChatPartFragment().showFragment(null, LevelDesFragment.newInstance());
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a LevelInfoPresenter fails here with a ClassCastException.
        mPresenter= (LevelInfoPresenter) presenter;
    }
}
