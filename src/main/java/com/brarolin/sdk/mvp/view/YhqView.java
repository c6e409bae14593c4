/*
 * Hosts two coupon tabs for a payment, usable (0) and not usable (1), as YhqPartFragment pages in
 * a ViewPager that uses the host fragment's child fragment manager. Taps on the tab headers and
 * swipes on the pager both go through updateTab, which recolours the labels, moves the indicator
 * and keeps the pager on the same page. The money and yhqId given to the constructor are passed to
 * both pages, so they can query by amount and mark the current choice. The back arrow returns to
 * PageType.PAY_PAGE and the question icon opens PageType.YHQ_QUESTION_PAGE.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.fragment.YhqFragment;
import com.brarolin.sdk.fragment.YhqPartFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

/**
 * 支付页选择优惠券: tabs of the coupons usable (0) and not usable (1) for the amount being paid.
 */
public class YhqView extends BaseView implements View.OnClickListener {
    private ImageView topReturnView, questionView;
    private TextView titleView;
    private LinearLayout firstTabLayout, secondTabLayout;
    private TextView firstTabText, secondTabText;
    private View firstIndicator, secondIndicator;
    private ViewPager viewPager;
    /**
     * The value -1 matches no tab, so the first updateTab(0) in initData always applies its
     * styling.
     */
    private int tabLastIndex = -1;
    private SparseArray pageFragments = new SparseArray();
    private YhqFragment hostFragment;
    private String money;
    private String yhqId;

    public YhqView(Context context, YhqFragment hostFragment, String money, String yhqId) {
        super(context);
        this.hostFragment = hostFragment;
        this.money = money;
        this.yhqId = yhqId;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Example: from tab 0, updateTab(1) gives txt_2 color_theme and txt_1 white, shows line_2 and
     * makes line_1 INVISIBLE, so the header keeps its layout space.
     */
    private void updateTab(int index) {
        // Repeated calls are dropped, which also stops a loop when the pager reports a change back
        // through onPageSelected.
        if (index == tabLastIndex) {
            return;
        }
        firstTabText.setTextColor(MResourceUtils.getColor(mContext, index == 0 ? "color_theme" : "color_white"));
        secondTabText.setTextColor(MResourceUtils.getColor(mContext, index == 1 ? "color_theme" : "color_white"));
        firstIndicator.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        secondIndicator.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        // The index is stored before setCurrentItem so that, if the pager reports the change
        // through onPageSelected, the nested updateTab returns at once.
        tabLastIndex = index;
        viewPager.setCurrentItem(index);
    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView, "top_return");
        titleView = MResourceUtils.getView(mView, "view_title");
        questionView = MResourceUtils.getView(mView, "img");
        firstTabLayout = MResourceUtils.getView(mView, "lin_1");
        secondTabLayout = MResourceUtils.getView(mView, "lin_2");
        firstTabText = MResourceUtils.getView(mView, "txt_1");
        secondTabText = MResourceUtils.getView(mView, "txt_2");
        firstIndicator = MResourceUtils.getView(mView, "line_1");
        secondIndicator = MResourceUtils.getView(mView, "line_2");
        viewPager = MResourceUtils.getView(mView, "viewpager");
        topReturnView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("优惠券");
        // Cleared first, so calling initData again does not keep old page instances.
        pageFragments.clear();
        pageFragments.put(0, YhqPartFragment.newInstance(0, money, yhqId));
        pageFragments.put(1, YhqPartFragment.newInstance(1, money, yhqId));
        // A limit equal to the page count, 2, keeps both tabs alive, so switching does not destroy
        // and recreate them.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTab(position);
            }
        });
        // The child fragment manager ties the pages' lifetime to hostFragment rather than to the
        // activity.
        viewPager.setAdapter(new MyPagerAdapter(hostFragment.getChildFragmentManager(), pageFragments, null));
        updateTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == topReturnView.getId()) {
            PageOperaIm.getInstance().showView(PageType.PAY_PAGE, true, null, null, 5);
        } else if (v.getId() == questionView.getId()) {
            PageOperaIm.getInstance().showView(PageType.YHQ_QUESTION_PAGE, false, null, null, 4);
        } else if (v.getId() == firstTabLayout.getId()) {
            updateTab(0);
        } else if (v.getId() == secondTabLayout.getId()) {
            updateTab(1);
        }
    }
}
