/*
 * Builds a tabbed screen with five tabs, each drawn twice (one frame set for landscape, one for
 * portrait), over a pager that cannot be swiped. initView binds the views and click listeners;
 * initData places the menu with leftOrRight, fills mSparseArray with five page fragments keyed 0
 * to 4, restores the saved tab and then lets mType override it. select is the one path that
 * recolours tabs, saves the position and moves the pager, and onClick only maps a tapped frame to
 * a position for it. onResume asks AdminCheckPresenter for an admin flag while
 * GlobalConfig.screenMode is 2, and isUserAdmin writes the result back there, so setPresenter must
 * be called before onResume.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.ChatPartFragment;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.GiftFragment;
import com.brarolin.sdk.fragment.MineFragment;
import com.brarolin.sdk.fragment.VoiceRoomsFragment;
import com.brarolin.sdk.fragment.NewChatFragment;
import com.brarolin.sdk.fragment.WelfareFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.UserAdminContract;
import com.brarolin.sdk.mvp.presenter.AdminCheckPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.tengxunim.TxImUtils;
import com.brarolin.sdk.weight.MyViewPager;

public class FirstView extends BaseView implements View.OnClickListener,UserAdminContract.View2{
    /**
     * Its child fragment manager hosts the pager pages.
     */
    private FirstFragment mFirstFragment;
    /**我的**/
    private FrameLayout mUserPartLand, mUserPartPor;
    /**福利**/
    private FrameLayout mCoinPartLand, mCoinPartPor;
    /**礼包**/
    private FrameLayout mGiftPartLand, mGiftPartPor;
    /**群聊**/
    private FrameLayout mChatPartLand, mChatPartPor;
    /**语音房**/
    private FrameLayout mVoicePartLand, mVoicePartPor;
    /**
     * Menu containers; leftOrRight shows exactly one of them, depending on orientation.
     */
    LinearLayout mSelectLinLand, mSelectLinPor;
    FrameLayout mContainChild;
    /**ViewPager**/
    private MyViewPager mMyViewPager;
    /**
     * Page fragments keyed by the position constants below, also read by setData and
     * getChatPartFragment; the raw type means every lookup needs a cast.
     */
    private SparseArray mSparseArray = new SparseArray();
    /**
     * Launch type passed to the constructor; initData compares it against fixed strings to pick
     * the opening tab.
     */
    private String mType;
    /**
     * These constants serve both as mSparseArray keys and as pager item indexes, so they must stay
     * 0 to 4 in page order.
     */
    private final int mWoDe = 0, mFuLi = 1, mLiBao = 2, mQunLiao = 3, mYuYinFang = 4;
    /**
     * -1 means nothing is selected yet, so the first select never returns early and has no old tab
     * to turn black.
     */
    private int mOldPosition = -1;
    private AdminCheckPresenter mPresenter;

    public FirstView(Context context, FirstFragment fragment, String type) {
        super(context);
        mFirstFragment = fragment;
        mType = type;
    }

    /**
     * Must run before initData, leftOrRight and select, which all dereference these fields; the
     * land and por frames share one listener so either copy of a tab leads to the same position.
     */
    @Override
    public void initView() {
        mUserPartLand = (FrameLayout) MResourceUtils.getView(mView, "user_fram");
        mCoinPartLand = (FrameLayout) MResourceUtils.getView(mView, "coin_fram");
        mGiftPartLand = (FrameLayout) MResourceUtils.getView(mView, "gift_fram");
        mChatPartLand = (FrameLayout) MResourceUtils.getView(mView, "chat_fram");
        mVoicePartLand = (FrameLayout) MResourceUtils.getView(mView, "voice_fram");
        mSelectLinLand = (LinearLayout) MResourceUtils.getView(mView, "select_lin_land");

        mUserPartPor = (FrameLayout) MResourceUtils.getView(mView, "user_fram_por");
        mCoinPartPor = (FrameLayout) MResourceUtils.getView(mView, "coin_fram_por");
        mGiftPartPor = (FrameLayout) MResourceUtils.getView(mView, "gift_fram_por");
        mChatPartPor = (FrameLayout) MResourceUtils.getView(mView, "chat_fram_por");
        mVoicePartPor = (FrameLayout) MResourceUtils.getView(mView, "voice_fram_por");
        mSelectLinPor = (LinearLayout) MResourceUtils.getView(mView, "select_lin_por");

        mContainChild = (FrameLayout) MResourceUtils.getView(mView, "contain_child");
        mMyViewPager = (MyViewPager) MResourceUtils.getView(mView, "viewpager");

        mUserPartLand.setOnClickListener(this);
        mCoinPartLand.setOnClickListener(this);
        mGiftPartLand.setOnClickListener(this);
        mChatPartLand.setOnClickListener(this);
        mVoicePartLand.setOnClickListener(this);

        mUserPartPor.setOnClickListener(this);
        mCoinPartPor.setOnClickListener(this);
        mGiftPartPor.setOnClickListener(this);
        mChatPartPor.setOnClickListener(this);
        mVoicePartPor.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Passing true applies the layout rules at once, before the pager is filled.
        leftOrRight(true);
        mSparseArray.put(mWoDe, MineFragment.newInstance());
        mSparseArray.put(mFuLi, WelfareFragment.newInstance());
        mSparseArray.put(mLiBao, GiftFragment.newInstance());
        mSparseArray.put(mQunLiao, ChatPartFragment.newInstance());
        mSparseArray.put(mYuYinFang, VoiceRoomsFragment.newInstance());
        // The limit equals the page count (5), so every page stays alive while switching tabs.
        mMyViewPager.setOffscreenPageLimit(mSparseArray.size());
        // With swiping off, the page changes only through select.
        mMyViewPager.setSlidingEnable(false);
        // The adapter is given the same SparseArray that setData and getChatPartFragment read.
        mMyViewPager.setAdapter(new MyPagerAdapter(mFirstFragment.getChildFragmentManager(), mSparseArray, null));
        // The position select saved last time; anything outside 0 to 3 opens at 0, e.g. a stored
        // -1 or 4 becomes mWoDe.
        int location = SpUtils.getInstance().getFirstLocation();
        if (location < 0 || location > 3) {
            location = 0;
        }
        // This call saves the position back to SpUtils, just like a tap.
        select(location);

        // Runs after the restored tab, so a known mType wins; e.g. restored 0 with "gift" selects
        // 2, turning tab 0 black and tab 2 themed. Unknown types keep the restored tab.
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("gift")) {
                //礼包
                select(mLiBao);
            } else if (mType.equals("coupon")) {
                //默认优惠券
                select(mFuLi);
                // A missing fragment ends initData here; nothing follows the chain, so no other
                // step is skipped.
                WelfareFragment fragment = (WelfareFragment) mSparseArray.get(mFuLi);
                if (fragment == null) {
                    return;
                }
                // "coupon" opens the welfare page at sub-index 0; "remission" below uses index 1.
                fragment.setCurrentIndex(0);
            } else if (mType.equals("remission")) {
                //默认减免券
                select(mFuLi);
                WelfareFragment fragment = (WelfareFragment) mSparseArray.get(mFuLi);
                if (fragment == null) {
                    return;
                }
                fragment.setCurrentIndex(1);
            } else if (mType.equals("chatTools")) {
                //群聊
                select(mQunLiao);
            }
        }
    }

    /**
     * 根据位置，更新选中样式
     */
    private void select(int position) {
        // Re-selecting the current tab does nothing, so the highlight, the saved value and the IM
        // login are not repeated.
        if (mOldPosition == position) {
            return;
        }
        // First chain themes the new tab in both frame sets; the second chain below blacks out the
        // previous one.
        if (position == mWoDe) {
            mUserPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"color_theme"));
            mUserPartPor.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
        } else if (position == mFuLi) {
            mCoinPartLand.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            mCoinPartPor.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
        } else if (position == mLiBao) {
            mGiftPartLand.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            mGiftPartPor.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
        } else if (position == mQunLiao) {
            mChatPartLand.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            mChatPartPor.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            // Positions 3 and 4 call loginIm(null) every time they become selected.
            TxImUtils.getInstance().loginIm(null);
        } else if (position == mYuYinFang) {
            mVoicePartLand.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            mVoicePartPor.setBackgroundColor(MResourceUtils.getColor(mContext, "color_theme"));
            TxImUtils.getInstance().loginIm(null);
        }

        // With mOldPosition at -1 no branch matches, so on the first call only the new tab changes
        // colour.
        if (mOldPosition == mWoDe) {
            mUserPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mUserPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        } else if (mOldPosition == mFuLi) {
            mCoinPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mCoinPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        } else if (mOldPosition == mLiBao) {
            mGiftPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mGiftPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        } else if (mOldPosition == mQunLiao) {
            mChatPartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mChatPartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        } else if (mOldPosition == mYuYinFang) {
            mVoicePartLand.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
            mVoicePartPor.setBackgroundColor(MResourceUtils.getColor(mContext,"black"));
        }
        mOldPosition = position;
        // Saved before the page switch so the next initData restores this tab.
        SpUtils.getInstance().setFirstLocation(position);
        mMyViewPager.setCurrentItem(position);
    }

    /**
     * 根据横竖屏及侧边设置，调整菜单栏和内容区域的位置
     */
    public void leftOrRight(boolean immediately){
        // 1 为左侧，其他为右侧
        int side = SpUtils.getInstance().getLeftOrRight();
        // The three param objects are the ones already attached to the views and are changed in
        // place. Portrait pins the bar to the bottom with the content above it; landscape puts the
        // bar on the side stored in SpUtils.
        final RelativeLayout.LayoutParams portraitRlp = (RelativeLayout.LayoutParams) mSelectLinPor.getLayoutParams();
        final RelativeLayout.LayoutParams landRlp = (RelativeLayout.LayoutParams) mSelectLinLand.getLayoutParams();
        final RelativeLayout.LayoutParams contentRlp = (RelativeLayout.LayoutParams) mContainChild.getLayoutParams();
        if (CommUtils.isScreenPortrait()){
            // 竖屏
            mSelectLinPor.setVisibility(View.VISIBLE);
            mSelectLinLand.setVisibility(View.GONE);
            portraitRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentRlp.addRule(RelativeLayout.ABOVE, MResourceUtils.getViewId(mContext,"select_lin_por"));
        }else {
            // 横屏
            mSelectLinPor.setVisibility(View.GONE);
            mSelectLinLand.setVisibility(View.VISIBLE);

            if (side == 1){
                // 左侧
                landRlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                landRlp.removeRule(RelativeLayout.LEFT_OF);
                contentRlp.removeRule(RelativeLayout.LEFT_OF);

                landRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentRlp.addRule(RelativeLayout.RIGHT_OF,MResourceUtils.getViewId(mContext,"select_lin_land"));
            } else {
                // 右侧
                landRlp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                landRlp.removeRule(RelativeLayout.RIGHT_OF);
                contentRlp.removeRule(RelativeLayout.RIGHT_OF);

                landRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentRlp.addRule(RelativeLayout.LEFT_OF,MResourceUtils.getViewId(mContext,"select_lin_land"));
            }
        }
        // Re-setting the params makes the views lay out again; with false the same objects are
        // applied 300 ms later through a post on mSelectLinPor.
        if (immediately){
            mSelectLinPor.setLayoutParams(portraitRlp);
            mSelectLinLand.setLayoutParams(landRlp);
            mContainChild.setLayoutParams(contentRlp);
        }else {
            // 延迟应用布局参数
            mSelectLinPor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSelectLinPor.setLayoutParams(portraitRlp);
                    mSelectLinLand.setLayoutParams(landRlp);
                    mContainChild.setLayoutParams(contentRlp);
                }
            }, 300L);
        }
    }

    @

            Override
    public void onClick(View v) {
        // Matches the id against both frame sets; an id from no tab returns without changing the
        // selection.
        int position;
        if (v.getId() == mUserPartLand.getId() || v.getId() == mUserPartPor.getId()) {
            position = mWoDe;
        } else if (v.getId() == mCoinPartLand.getId() || v.getId() == mCoinPartPor.getId()) {
            position = mFuLi;
        } else if (v.getId() == mGiftPartLand.getId() || v.getId() == mGiftPartPor.getId()) {
            position = mLiBao;
        } else if (v.getId() == mChatPartLand.getId() || v.getId() == mChatPartPor.getId()) {
            position = mQunLiao;
        } else if (v.getId() == mVoicePartLand.getId() || v.getId() == mVoicePartPor.getId()) {
            position = mYuYinFang;
        } else {
            return;
        }
        select(position);
    }

    public void setData(String data, String content) {
        // Passes the data on only when the slot at mQunLiao holds a NewChatFragment; any other
        // fragment, or none, ignores the call.
        if (mSparseArray != null && mSparseArray.get(mQunLiao) != null) {
            if (mSparseArray.get(mQunLiao) instanceof NewChatFragment) {
                ((NewChatFragment) mSparseArray.get(mQunLiao)).setChatData(data, content);
            }
        }
    }

    public ChatPartFragment getChatPartFragment() {
        // Returns null when fewer than four pages exist or the chat slot is empty or is not a
        // ChatPartFragment.
        if (mSparseArray != null && mSparseArray.size() > 3) {
            Object fragment = mSparseArray.get(mQunLiao);
            if (fragment != null && fragment instanceof ChatPartFragment) {
                return (ChatPartFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void isUserAdmin(int adminFlag) {
        // The flag replaces GlobalConfig.screenMode, so any result other than 2 stops onResume
        // from asking again on later resumes.
        Logger.logErrorForce("isAdmin->" + adminFlag);
        GlobalConfig.screenMode = adminFlag;
    }

    public void onResume() {
        // No request is made without a user id, or unless the current mode is 2; mPresenter must
        // already be set by then.
        if (TextUtils.isEmpty(CommUtils.getUserId())){
            return;
        }
        if (GlobalConfig.screenMode == 2){
            mPresenter.loadUserAdmin(CommUtils.getUserId());
        }
    }
    @Override
    public void setPresenter(BasePresenter presenter){
        // The cast throws if a presenter of another type is passed in.
        this.mPresenter = (AdminCheckPresenter)presenter;
    }
}
