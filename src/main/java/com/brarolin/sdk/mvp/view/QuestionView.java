/*
 * Shows a static help page. initData sets the title and loads the body from the string resource
 * pages_yhq_question through MResourceUtils. The top back arrow is the only view given a click
 * listener, and it navigates to the coupon page.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 优惠券使用说明: fixed text; back returns to the coupon page.
 */
public class QuestionView extends BaseView implements View.OnClickListener {
    private ImageView topReturnView;
    private TextView titleView, contentView;

    public QuestionView(Context context) {
        super(context);
    }

    /**
     * Left empty because the page loads nothing and calls no presenter.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView, "top_return");
        titleView = MResourceUtils.getView(mView, "view_title");
        contentView = MResourceUtils.getView(mView, "content_txt");
        topReturnView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("优惠券说明");
        contentView.setText(MResourceUtils.getString(mContext, "pages_yhq_question"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == topReturnView.getId()) {
            // Passes no bean, so the coupon page is shown with no data handed over from here.
            PageOperaIm.getInstance().showView(PageType.YOUHUIQUAN_PAGE, true, null, null, 5);
        }
    }
}
