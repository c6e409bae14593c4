/*
 * Lists the user's sub-accounts after login: initData loads page 1 for CommUtils.getUserId(), and
 * showXiaoHaoList rebuilds the rows. Tapping a row passes that item to CommUtils.loginXiaoHaoNext,
 * and the add button calls loadXiaoHaoByFlag. Both presenter callbacks that follow,
 * showXiaoHaoResult and showXiaoHaoFlag, ignore their arguments and reload page 1, so the list
 * always shows the first page after any change.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.XiaoHaoPagedContract;
import com.brarolin.sdk.mvp.presenter.XiaohaoSelectPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

import java.util.List;

/**
 * 登录后选择小号：点选一个小号进入游戏；也可新建一个小号。
 */
public class XiaohaoSelectView extends BaseView implements View.OnClickListener, XiaoHaoPagedContract.View2 {
    private TextView mContentTitle, mAddBtn;
    private LinearLayout mListLin;
    private XiaohaoSelectPresenter mPresenter;

    public XiaohaoSelectView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (XiaohaoSelectPresenter) presenter;
    }

    @Override
    public void initView() {
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mAddBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mListLin = (LinearLayout) MResourceUtils.getView(mView, "list_lin");
        mAddBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("选择小号");
        mPresenter.loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
    }

    @Override
    public void onClick(View v) {
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (v.getId() == mAddBtn.getId()) {
            // The second argument is the number of rows currently shown, for example 3 after a
            // page with three sub-accounts; a null or empty result leaves it at 0.
            mPresenter.loadXiaoHaoByFlag("", mListLin.getChildCount(), false);
        }
    }

    @Override
    public void showXiaoHaoList(List<XiaoHaoBean.Item> list, int currentPage) {
        // Old rows are removed before the null check, so a null list leaves the page empty rather
        // than stale.
        mListLin.removeAllViews();
        if (list == null) {
            return;
        }
        for (final XiaoHaoBean.Item item : list) {
            TextView row = new TextView(mContext);
            row.setText(item.getUsername());
            row.setPadding(0, CommUtils.dip2px(mContext, 8), 0, CommUtils.dip2px(mContext, 8));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's listener captures its own final item, so the tapped sub-account
                    // is passed on directly, without a lookup by position.
                    CommUtils.loginXiaoHaoNext(mContext, item);
                }
            });
            mListLin.addView(row);
        }
    }

    @Override
    public void showXiaoHaoResult(String name, String rawId) {
        mPresenter.loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
    }

    @Override
    public void showXiaoHaoFlag(int position, boolean hasRole) {
        mPresenter.loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
    }
}
