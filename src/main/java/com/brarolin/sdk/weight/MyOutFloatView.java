/*
 * Shows a full-screen floating panel that hosts one of the SDK's fragments, with an arrow strip
 * and an optional service strip beside it, docked left or right as stored in SpUtils. The
 * constructor or setData first trims the shared GlobalConfig.fragmentStack by recordAction, then
 * inflates and sizes the views for the current orientation, then installs the tap-to-close handler
 * and shows the target fragment. showFragment either steps back to the previous stacked fragment
 * or builds a new one, swaps it into fragment_container and pushes it onto the stack. Tapping the
 * arrow slides the panel to the other edge, flips the stored side, re-anchors the arrow and
 * service views through changeViewPosition and posts a "LEFT_OR_RIGHT" bus event.
 */
package com.brarolin.sdk.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolin.sdk.bean.BusBean;
import com.brarolin.sdk.bean.FloatBean;
import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.fragment.LinePointFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.SpUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.floatview.SmallViewIm;

import org.simple.eventbus.EventBus;

public class MyOutFloatView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView mArrowImg;
    private FrameLayout mContainer, mArrowFram, mKeFuLandFram, mKeFuPorFram;
    private RelativeLayout mAllRel;
    private LinearLayout mAllLin;
    /**
     * Current translationX of mAllLin, which the slide animation starts from: 0 means the panel
     * sits where the layout put it, and after a slide it holds the end offset, so the next slide
     * goes back to 0.
     */
    private int mInitPosition = 0;
    /**
     * Arrow margin in dp, set once in the static block and shared by every instance; the portrait
     * width and both landscape arrow margins are computed from it.
     */
    public static int mArrowMar;
    private BaseFragment mOldFragment;
    private Activity mActivity;
    private PageType mFloatType;
    private boolean mIsBack;
    private FloatBean mFloatBean;
    private FloatSerBean mFloatSerBean;
    private View mKeFuLandView;
    private LayoutInflater mInflater;
    /**
     * Pixel margins computed only in initViewPosition; changeViewPosition reuses them without
     * recomputing, so it is only meaningful after initViewPosition has run.
     */
    private int mArrowPorMargin;
    private int mArrowLandMargin;
    private LinearLayout mKeFuPorLin;
    /**
     * In landscape with a service view this equals the panel width, so the service strip is pushed
     * out to sit just past the panel.
     */
    private int mKeFuMargin;

    static {
        mArrowMar = 25;
    }

    /**
     * Only stores the context and inflater; no views are inflated here, so setData must be called
     * before the view is used, and setData inflates on first call because mArrowImg is still null.
     * The context must be an Activity or the cast throws.
     */
    public MyOutFloatView(Context context) {
        super(context);
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mContext);
    }

    public MyOutFloatView(Context context, PageType floatType, boolean isBack, FloatBean floatBean, FloatSerBean floatSerBean, int recordAction) {
        super(context);
        mFloatType = floatType;
        mIsBack = isBack;
        mFloatBean = floatBean;
        mFloatSerBean = floatSerBean;
        mContext = context;
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mContext);
        // The stack must be trimmed before initData, because initData calls showFragment, which
        // reads and pushes onto that same stack.
        managerRecordFragment(recordAction);
        initView();
        initData();
    }

    /**
     * Runs on every setData call, replacing the container's click listener and showing the
     * fragment for the current fields.
     */
    private void initData() {
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both helpers' dialogs are dismissed before the panel goes away; the
                // checkShowDialog calls further down let each helper decide whether to show them
                // again.
                LinePointUtils.getInstance().checkDismissDialog();
                LineRecordUtils.getInstance().checkDismissDialog();
                // The panel is removed outright only when no payment is running and neither
                // setting page is showing; otherwise it is only hidden, so those flows can bring
                // it back.
                if (!GlobalConfig.isPaying && !LinePointUtils.getInstance().ismSettingPageShowing() && !LineRecordUtils.getInstance().isRecordSettingShow()) {
                    PageOperaIm.getInstance().remove();
                } else {
                    PageOperaIm.getInstance().hide();
                }
                // In both branches the small floating view comes back, and playback resumes only
                // if it had been paused from that small view.
                SmallViewIm.getInstance().show();
                if (LineRecordUtils.getInstance().isClickSmallPause()) {
                    LineRecordUtils.getInstance().resumePlay();
                }
                LinePointUtils.getInstance().checkShowDialog();
                LineRecordUtils.getInstance().checkShowDialog();
                // Calls onDestroy directly on the static LinePointFragment instance, if one
                // exists.
                if (LinePointFragment.getInstance() != null) {
                    LinePointFragment.getInstance().onDestroy();
                }
                CommUtils.showAdvertDialog();
            }
        });
        showFragment();
    }

    /**
     * Layouts and views are looked up by name at runtime through MResourceUtils. When openSetting
     * is null the service frames keep whatever visibility initViewPosition gave them; they are
     * hidden only when getService() returns 0.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(MResourceUtils.getLayoutId(mContext, "activity_float"), this);
        mArrowImg = (ImageView) MResourceUtils.getView(this, "arrow_img");
        mArrowFram = (FrameLayout) MResourceUtils.getView(this, "arrow_fram");
        mContainer = (FrameLayout) MResourceUtils.getView(this, "fragment_container");
        mAllRel = (RelativeLayout) MResourceUtils.getView(this, "all_rel");
        mKeFuLandFram = (FrameLayout) MResourceUtils.getView(this, "kefu_land_fram");
        mKeFuPorFram = (FrameLayout) MResourceUtils.getView(this, "kefu_por_fram");
        mAllLin = (LinearLayout) MResourceUtils.getView(this, "lin_all");
        // Must come after the view lookups above, since it reads and rewrites the layout params of
        // mArrowFram, mAllLin and mKeFuLandFram.
        initViewPosition();
        mArrowImg.setOnClickListener(this);
        mKeFuPorFram.setOnClickListener(this);
        mKeFuLandFram.setOnClickListener(this);
        if (GlobalConfig.openSetting != null) {
            if (GlobalConfig.openSetting.getService() == 0) {
                mKeFuLandFram.setVisibility(GONE);
                mKeFuPorFram.setVisibility(GONE);
            }
        }
    }

    /**
     * Sizes and anchors the panel, arrow and service strip for the current orientation and side.
     * Portrait: width is screen width minus the dp value of 32 + 2 × 25 = 82, e.g. 1080 − 246 =
     * 834 px if 82 dp converts to 246 px, and height is two thirds of screen height, e.g. 2340 × 2
     * / 3 = 1560. Landscape: width is two fifths of screen width plus 30 dp, e.g. 2340 × 2 / 5 +
     * 90 = 1026.
     */
    private void initViewPosition() {
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) mArrowFram.getLayoutParams();
        RelativeLayout.LayoutParams allParams = (RelativeLayout.LayoutParams) mAllLin.getLayoutParams();
        // Only the value 1 is treated as docking the panel on the left with the arrow on its
        // right; every other value gives the mirrored layout.
        int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        if (CommUtils.isScreenPortrait()) {
            mKeFuLandFram.setVisibility(GONE);
            allParams.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(mContext, 32 + 2 * mArrowMar);
            allParams.height = CommUtils.getScreenHeight(ScreenOrientation.PORTRAIT) * 2 / 3;
            arrowParams.height = CommUtils.getScreenHeight(ScreenOrientation.PORTRAIT) * 2 / 3;
            mArrowPorMargin = CommUtils.dip2px(mContext, mArrowMar);
            // A nonzero id means this page type has an extra service layout; with 0 the service
            // frame is hidden and the container gets a background rounded on one side only.
            if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                mKeFuPorFram.removeAllViews();
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView below gives it the frame's default params.
                mKeFuPorLin = (LinearLayout) mInflater.inflate(CommUtils.getOutViewId(mContext, mFloatType), null);
                if (leftOrRight == 1) {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right_bottom"));
                    mKeFuPorLin.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left_bottom"));
                    mKeFuPorLin.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                mKeFuPorFram.addView(mKeFuPorLin);
                mKeFuPorFram.setVisibility(VISIBLE);
            } else {
                mKeFuPorFram.setVisibility(GONE);
                mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, leftOrRight == 1 ? "shap_0_80_right" : "shap_0_80_left"));
            }
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                allParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                allParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // In portrait the arrow gets the same margin on both sides; changeViewPosition later
            // sets it on one side only.
            arrowParams.setMargins(mArrowPorMargin, 0, mArrowPorMargin, 0);
        } else {
            // Landscape uses a flat color for the container instead of the rounded drawables used
            // in portrait.
            mContainer.setBackgroundColor(SdkManager.getApplicationContext().getResources().getColor(MResourceUtils.getColorId(SdkManager.getApplicationContext(), "all_back_tran")));
            mKeFuPorFram.setVisibility(GONE);
            allParams.width = CommUtils.getScreenWith(ScreenOrientation.LANDSCAPE) * 2 / 5 + CommUtils.dip2px(mContext, 30.0F);
            allParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            arrowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams kefuParams = (RelativeLayout.LayoutParams) mKeFuLandFram.getLayoutParams();
            if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                mKeFuLandFram.removeAllViews();
                mKeFuLandView = mInflater.inflate(CommUtils.getOutViewId(mContext, mFloatType), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                mKeFuLandFram.addView(mKeFuLandView, params);
                mKeFuLandFram.setVisibility(VISIBLE);
                kefuParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // With a service view the arrow also clears the 40 dp service strip: 1026 + 120 +
                // 75 = 1221 px at 3 px per dp, against 1026 + 75 = 1101 px without one.
                mKeFuMargin = allParams.width;
                mArrowLandMargin = allParams.width + CommUtils.dip2px(mContext, 40.0F) + CommUtils.dip2px(mContext, mArrowMar);
            } else {
                mKeFuLandFram.setVisibility(GONE);
                mArrowLandMargin = allParams.width + CommUtils.dip2px(mContext, mArrowMar);
            }
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                allParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right"));
                    }
                    kefuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    kefuParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    kefuParams.setMargins(mKeFuMargin, 0, 0, 0);
                }
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.setMargins(mArrowLandMargin, 0, 0, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                allParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                allParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                kefuParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                kefuParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left"));
                    }
                    kefuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    kefuParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    kefuParams.setMargins(0, 0, mKeFuMargin, 0);
                }
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.setMargins(0, 0, mArrowLandMargin, 0);
            }
            // The service params were changed in place, and setLayoutParams is what makes the view
            // lay out again with them.
            mKeFuLandFram.setLayoutParams(kefuParams);
        }
        mAllLin.setLayoutParams(allParams);
        mArrowFram.setLayoutParams(arrowParams);
    }


    /**
     * Re-applies the side-dependent backgrounds, arrow icon and anchors after the side has
     * flipped, using the margins cached by initViewPosition. It does not resize or re-anchor
     * mAllLin; the slide animation's translation moves the panel itself.
     */
    final void changeViewPosition() {
        int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) mArrowFram.getLayoutParams();
        if (CommUtils.isScreenPortrait()) {
            // Non-null only when a portrait service row was inflated in initViewPosition;
            // otherwise just the container background changes.
            if (mKeFuPorLin != null) {
                if (leftOrRight == 1) {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_right_bottom"));
                    mKeFuPorLin.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    mKeFuPorFram.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left_top"));
                    mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_80_left_bottom"));
                    mKeFuPorLin.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else {
                mContainer.setBackgroundResource(MResourceUtils.getDrawableId(mContext, leftOrRight == 1 ? "shap_0_80_right" : "shap_0_80_left"));
            }
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.setMargins(0, 0, mArrowPorMargin, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.setMargins(mArrowPorMargin, 0, 0, 0);
            }
        } else {
            // In landscape only the arrow, the service view background and the service frame
            // anchors change; the container color is set again unchanged.
            mContainer.setBackgroundColor(SdkManager.getApplicationContext().getResources().getColor(MResourceUtils.getColorId(SdkManager.getApplicationContext(), "all_back_tran")));
            RelativeLayout.LayoutParams kefuLandParams = (RelativeLayout.LayoutParams) mKeFuLandFram.getLayoutParams();
            if (leftOrRight == 1) {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_right"));
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_right"));
                    }
                    kefuLandParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    kefuLandParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    kefuLandParams.setMargins(mKeFuMargin, 0, 0, 0);
                }
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.setMargins(mArrowLandMargin, 0, 0, 0);
            } else {
                mArrowImg.setImageResource(MResourceUtils.getDrawableId(mContext, "icon_arrow_left"));
                if (CommUtils.getOutViewId(mContext, mFloatType) != 0) {
                    if (mKeFuLandView != null) {
                        mKeFuLandView.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_0_left"));
                    }
                    kefuLandParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    kefuLandParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    kefuLandParams.setMargins(0, 0, mKeFuMargin, 0);
                }
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                arrowParams.setMargins(0, 0, mArrowLandMargin, 0);
            }
        }
        mArrowFram.setLayoutParams(arrowParams);
    }


    /**
     * Slides the panel to the opposite edge. From offset 0 with side 1 the end is screen width
     * minus panel width, e.g. 1080 − 834 = 246, moving a left-docked panel flush right; for other
     * sides the end is −246. From any nonzero offset the end stays 0, so the next slide returns
     * the panel.
     */
    private void lineAnimator() {
        final int leftOrRight = SpUtils.getInstance().getLeftOrRight();
        // getWidth is the measured width, so this must run after layout; a click can only arrive
        // once the view is on screen.
        int width = mAllLin.getWidth();
        int endPosition = 0;
        if (mInitPosition == 0) {
            ScreenOrientation screenOrientation = CommUtils.isScreenPortrait() ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE;
            if (leftOrRight == 1) {
                endPosition = CommUtils.getScreenWith(screenOrientation) - width;
            } else {
                endPosition = -(CommUtils.getScreenWith(screenOrientation) - width);
            }
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAllLin, "translationX", mInitPosition, endPosition);
        // Stored before the animation runs, so a second accepted click starts from the new offset
        // even if the first slide has not finished.
        mInitPosition = endPosition;
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(250);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The side is flipped at the start, not the end, so changeViewPosition already
                // reads the new side while the arrow and service views are still transparent.
                SpUtils.getInstance().setLeftOrRight(leftOrRight == 1 ? 0 : 1);
                changeViewPosition();
                // Subscribers registered for the "LEFT_OR_RIGHT" tag learn that the dock side
                // changed.
                EventBus.getDefault().post(new BusBean(), "LEFT_OR_RIGHT");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Six values spread evenly over 500 ms put keyframes at 0, 100, 200, 300, 400 and 500 ms,
        // so the arrow stays invisible until 300 ms, then fades in; the 250 ms slide has ended
        // before it shows.
        ObjectAnimator arrowRotationAnim = ObjectAnimator.ofFloat(mArrowImg, "alpha",
                0f, 0f, 0f, 0f, 0.5f, 1f);
        arrowRotationAnim.setDuration(500);
        ObjectAnimator kefuLandRotationAnim = ObjectAnimator.ofFloat(mKeFuLandFram, "alpha",
                0f, 0f, 0f, 0f, 0.5f, 1f);
        kefuLandRotationAnim.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        // The portrait service row is faded only when it was inflated; the landscape frame is
        // faded regardless of orientation.
        if (mKeFuPorLin != null) {
            ObjectAnimator kefuPorRotationAnim = ObjectAnimator.ofFloat(mKeFuPorLin, "alpha",
                    0f, 0f, 0f, 0f, 0.5f, 1f);
            kefuPorRotationAnim.setDuration(500);
            animatorSet.playTogether(objectAnimator, arrowRotationAnim, kefuLandRotationAnim, kefuPorRotationAnim);
        } else {
            animatorSet.playTogether(objectAnimator, arrowRotationAnim, kefuLandRotationAnim);
        }
        animatorSet.start();
    }

    /**
     * Does nothing when the stack is null or empty, or for any action other than 1 or 3.
     */
    private void managerRecordFragment(int recordAction) {
        //1删除最后一个，3清空，其他不操作
        if (recordAction == 1) {
            if (GlobalConfig.fragmentStack != null && GlobalConfig.fragmentStack.size() > 0) {
                GlobalConfig.fragmentStack.remove(GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1));
            }
        } else if (recordAction == 3) {
            if (GlobalConfig.fragmentStack != null && GlobalConfig.fragmentStack.size() > 0) {
                GlobalConfig.fragmentStack.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever CommUtils.isFastClick() is false, so only clicks it accepts reach
        // the handlers below.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mArrowImg.getId()) {
            lineAnimator();
        } else if (v.getId() == mKeFuPorFram.getId() || v.getId() == mKeFuLandFram.getId()) {
            // Both service frames open the same service page, passing 4 as the record action.
            PageOperaIm.getInstance().showView(PageType.KEFU_PAGE, false, null, null, 4);
        }
    }

    /**
     * Reuses this view for a new page: views are inflated and positioned only the first time, so
     * later calls keep the existing layout and only replace the click handler and fragment.
     */
    public void setData(PageType floatType, boolean isBack, FloatBean floatBean, FloatSerBean floatSerBean, int recordAction) {
        mFloatType = floatType;
        mIsBack = isBack;
        mFloatBean = floatBean;
        mFloatSerBean = floatSerBean;
        managerRecordFragment(recordAction);
        if (mArrowImg == null) {
            initView();
        }
        initData();
    }

    /**
     * For a back step the target is the second-to-last stacked fragment, and the last two entries
     * are removed so the push at the end restores it on top, e.g. stack A, B, C shows B, becomes
     * A, then A, B. Otherwise a new fragment is built for mFloatType.
     */
    public void showFragment() {
        FragmentTransaction fragmentTransaction = mActivity.getFragmentManager().beginTransaction();
        BaseFragment fragment;
        // A back request with one or no stacked fragments falls through to building a fresh
        // fragment.
        if (mIsBack && GlobalConfig.fragmentStack.size() > 1) {
            fragment = GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 2);
            GlobalConfig.fragmentStack.remove(GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1));
            GlobalConfig.fragmentStack.remove(GlobalConfig.fragmentStack.get(GlobalConfig.fragmentStack.size() - 1));
            // A FirstFragment being returned to is handed the current mFloatBean.
            if (fragment instanceof FirstFragment) {
                ((FirstFragment) fragment).setData(mFloatBean);
            }
        } else {
            fragment = CommUtils.getNeedFragment(mFloatType, mFloatBean, mFloatSerBean);
            fragment.setFloatType(mFloatType);
        }
        // Returning here skips the commit and the push at the end, even when the back branch above
        // already removed two entries.
        if (CommUtils.isRuningPage(fragment, mOldFragment)) {
            return;
        }
        // The old fragment is only hidden, never removed, so it keeps its state; an already added
        // target is shown again instead of being added a second time.
        if (fragment.isAdded()) {
            if (mOldFragment != null && mOldFragment.isAdded()) {
                fragmentTransaction.hide(mOldFragment);
            }
            fragmentTransaction.show(fragment);
        } else {
            if (mOldFragment != null && mOldFragment.isAdded()) {
                fragmentTransaction.hide(mOldFragment);
            }
            fragmentTransaction.add(MResourceUtils.getViewId(mContext, "fragment_container"), fragment);
        }
        // commit schedules the transaction rather than running it immediately; mOldFragment is
        // updated right away so the next call hides the right fragment.
        fragmentTransaction.commit();
        mOldFragment = fragment;
        // Only page types that canReturn accepts close the panel when the area outside it is
        // tapped; for others the listener is cleared so those taps do nothing.
        if (CommUtils.canReturn(mOldFragment.getFloatType())) {
            mAllRel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalConfig.isPaying && !LinePointUtils.getInstance().ismSettingPageShowing() && !LineRecordUtils.getInstance().isRecordSettingShow()) {
                        PageOperaIm.getInstance().remove();
                    } else {
                        PageOperaIm.getInstance().hide();
                    }
                    SmallViewIm.getInstance().show();
                    if (LineRecordUtils.getInstance().isClickSmallPause()) {
                        LineRecordUtils.getInstance().resumePlay();
                    }
                    LinePointUtils.getInstance().checkShowDialog();
                    LineRecordUtils.getInstance().checkShowDialog();
                    if (LinePointFragment.getInstance() != null) {
                        LinePointFragment.getInstance().onDestroy();
                    }
                    CommUtils.showAdvertDialog();
                }
            });
        } else {
            mAllRel.setOnClickListener(null);
        }
        // Every fragment shown here is pushed, so the stack mirrors the navigation history used by
        // back steps and by managerRecordFragment.
        GlobalConfig.fragmentStack.add(mOldFragment);
    }

}
