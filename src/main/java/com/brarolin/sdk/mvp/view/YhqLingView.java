/*
 * Shows one list of coupons fetched as type "2" and sends every row tap to the game box. The load
 * starts in refreshData, not initData, so the owner must call it; initData only sets the
 * empty-state text. Each row shows the name, the amount and a receive label, styled by
 * YhqPartView.createRow.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.CouponListContract;
import com.brarolin.sdk.mvp.presenter.YhqLingPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.ArrayList;

/**
 * 领券中心: the coupons of this game that can be received (type "2", no amount). Receiving
 * happens in the game box, as for vouchers.
 */
public class YhqLingView extends BaseView implements CouponListContract.View2, View.OnClickListener {
    static final String TYPE_LING = "2";
    private YhqLingPresenter presenter;
    private LinearLayout listLin;
    private TextView emptyText;

    public YhqLingView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (YhqLingPresenter) presenter;
    }

    @Override
    public void initView() {
        listLin = MResourceUtils.getView(mView, "list_lin");
        emptyText = MResourceUtils.getView(mView, "empty_txt");
    }

    @Override
    public void initData() {
        emptyText.setText("暂无可领取的优惠券");
    }

    public void refreshData() {
        // This always asks for page 1 with an empty amount, and showCouponPart replaces the rows,
        // so only the first page is ever listed.
        presenter.loadCouponPart(TYPE_LING, 1, "", null);
    }

    @Override
    public void showCouponPart(ArrayList<YhqPartBean.Item> list, int currentPage) {
        listLin.removeAllViews();
        if (list != null) {
            for (YhqPartBean.Item item : list) {
                TextView row = YhqPartView.createRow(mContext, item.getName() + "   ￥" + item.getMoney() + "   领取");
                // All rows share this view as their listener, and onClick never checks which row
                // was tapped, so every row opens the same game-box entry.
                row.setOnClickListener(this);
                listLin.addView(row);
            }
        }
        // The hint depends on the rows actually added, so a null list and an empty list both show
        // it.
        emptyText.setVisibility(listLin.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!CommUtils.isFastClick()) {
            return;
        }
        // Only the step-in flag is set on the bean; nothing in it identifies the tapped coupon.
        StepBoxBean stepBoxBean = new StepBoxBean();
        stepBoxBean.setStepInFlag("DJQ_LING_PAGE");
        CommUtils.startGameBox(mContext, stepBoxBean);
    }
}
