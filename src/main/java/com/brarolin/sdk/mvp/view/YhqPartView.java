/*
 * Renders one tab of coupons for a payment amount: type 0 is loaded as the usable list and type 1
 * as the other. The owner calls refreshData to fetch page 1 with the type and amount, and
 * showCouponPart rebuilds the rows, marking the one whose id equals yhqId. Only type 0 rows can be
 * tapped; a tap builds a YhqBean, hands it to each PayFragment on GlobalConfig.fragmentStack and
 * switches back to the pay page. createRow is shared with YhqLingView, so both lists use the same
 * row style.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.YhqBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.fragment.PayFragment;
import com.brarolin.sdk.mvp.base.BaseFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.CouponListAltContract;
import com.brarolin.sdk.mvp.presenter.YhqPartPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.ArrayList;

/**
 * One tab of the pay page's coupons: type 0 usable for the amount, type 1 not usable. Picking a
 * usable coupon hands it to the pay page and goes back there.
 */
public class YhqPartView extends BaseView implements CouponListAltContract.View2 {
    private YhqPartPresenter presenter;
    private LinearLayout listLin;
    private TextView emptyText;
    /**
     * Either 0 or 1; it also chooses the empty text and whether rows get a click listener.
     */
    private int type;
    private String money;
    /**
     * Id of the coupon already chosen on the pay page; when it is empty or null, no row is marked.
     */
    private String yhqId;

    public YhqPartView(Context context, int type, String money, String yhqId) {
        super(context);
        this.type = type;
        this.money = money;
        this.yhqId = yhqId;
    }

    /**
     * Gives 12 dp padding on all sides and white text; the caller attaches any click listener.
     */
    static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        int padding = CommUtils.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(MResourceUtils.getColor(context, "color_white"));
        row.setText(text);
        return row;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (YhqPartPresenter) presenter;
    }

    @Override
    public void initView() {
        listLin = MResourceUtils.getView(mView, "list_lin");
        emptyText = MResourceUtils.getView(mView, "empty_txt");
    }

    @Override
    public void initData() {
        emptyText.setText(type == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
    }

    public void refreshData() {
        // The int type goes out as a string, so 0 becomes "0", together with page 1 and the pay
        // amount.
        presenter.loadCouponPart(type + "", 1, money, null);
    }

    @Override
    public void showCouponPart(ArrayList<YhqPartBean.Item> list, int currentPage) {
        listLin.removeAllViews();
        if (list != null) {
            for (final YhqPartBean.Item item : list) {
                // Example: with yhqId "7", an item with id "7", name A and money 5 gives the row
                // "A   -￥5   (已选)"; an empty yhqId never matches.
                String selected = !TextUtils.isEmpty(yhqId) && yhqId.equals(item.getId()) ? "   (已选)" : "";
                TextView row = createRow(mContext, item.getName() + "   -￥" + item.getMoney() + selected);
                // Type 1 rows get no listener, so coupons in that tab cannot be picked.
                if (type == 0) {
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoupon(item);
                        }
                    });
                }
                listLin.addView(row);
            }
        }
        // The hint depends on the rows added, so a null list also shows it.
        emptyText.setVisibility(listLin.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    final void selectCoupon(YhqPartBean.Item item) {
        YhqBean yhqBean = new YhqBean();
        yhqBean.setId(item.getId());
        yhqBean.setMoney(item.getMoney());
        // Every PayFragment in the stack receives the coupon, not only the top one; if none is
        // present, nothing stores the pick, yet the pay page is still shown.
        for (BaseFragment fragment : GlobalConfig.fragmentStack) {
            if (fragment instanceof PayFragment) {
                ((PayFragment) fragment).showDefaultDjq(yhqBean);
            }
        }
        PageOperaIm.getInstance().showView(PageType.PAY_PAGE, true, null, null, 5);
    }
}
