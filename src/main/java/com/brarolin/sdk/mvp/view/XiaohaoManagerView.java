/*
 * Shows the current user's sub-accounts as a plain list of text rows and lets the user pick one to
 * rename. initData asks the presenter for page 1 for CommUtils.getUserId(), and the presenter
 * answers through showXiaoHaoList or showXiaoHaoEmpty. Tapping a row stores its id in mSelectId
 * and copies its username into the name box. The rename button then sends that id with the edited
 * name, and the add button sends the typed name to loadXiaoHaoList. When a result arrives in
 * showXiaoHaoResult, the selection and the box are cleared and page 1 is loaded again.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.XiaoHaoContract;
import com.brarolin.sdk.mvp.presenter.XiaohaoManagerPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

import java.util.List;

/**
 * 小号管理：列出当前用户的小号，添加小号，点选一个小号后用输入框里的名字给它改名。
 */
public class XiaohaoManagerView extends BaseView implements View.OnClickListener, XiaoHaoContract.View2 {
    private ImageView mTopReturn;
    private TextView mContentTitle, mAddBtn, mRenameBtn, mEmptyTxt;
    private EditText mNameEdit;
    private LinearLayout mListLin;
    private XiaohaoManagerPresenter mPresenter;
    /** 被点选、将要改名的小号 id */
    private String mSelectId;

    public XiaohaoManagerView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (XiaohaoManagerPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        mContentTitle = (TextView) MResourceUtils.getView(mView, "view_title");
        mNameEdit = (EditText) MResourceUtils.getView(mView, "name_edit");
        mAddBtn = (TextView) MResourceUtils.getView(mView, "btn");
        mRenameBtn = (TextView) MResourceUtils.getView(mView, "rename_btn");
        mEmptyTxt = (TextView) MResourceUtils.getView(mView, "empty_txt");
        mListLin = (LinearLayout) MResourceUtils.getView(mView, "list_lin");

        mTopReturn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mRenameBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContentTitle.setText("小号管理");
        mPresenter.loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
    }

    @Override
    public void onClick(View v) {
        // A click goes on only when CommUtils.isFastClick() returns true; otherwise the tap is
        // dropped before any branch runs.
        if (!CommUtils.isFastClick()) {
            return;
        }
        // The name is read once before branching, so the add and rename paths both get the same
        // trimmed text, and a box holding only spaces counts as empty.
        String name = mNameEdit.getText().toString().trim();
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(PageType.MINE_PAGE, true, null, null, 5);
        } else if (v.getId() == mAddBtn.getId()) {
            mPresenter.loadXiaoHaoList(name);
        } else if (v.getId() == mRenameBtn.getId()) {
            // The selection is checked before the name, so with neither set the user is first
            // asked to choose a sub-account.
            if (TextUtils.isEmpty(mSelectId)) {
                showToast("请先选择要修改的小号");
            } else if (TextUtils.isEmpty(name)) {
                showToast("请输入小号名称");
            } else {
                mPresenter.updateXiaoHao(mSelectId, name);
            }
        }
    }

    @Override
    public void showXiaoHaoList(List<XiaoHaoBean.Item> list, int currentPage) {
        // Rows are rebuilt from scratch on each load, so a reload after a rename does not add
        // duplicates; the empty hint is hidden because rows follow.
        mListLin.removeAllViews();
        mEmptyTxt.setVisibility(View.GONE);
        for (final XiaoHaoBean.Item item : list) {
            TextView row = new TextView(mContext);
            row.setText(item.getUsername());
            row.setPadding(0, CommUtils.dip2px(mContext, 8), 0, CommUtils.dip2px(mContext, 8));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is kept; the username goes into the box so the user starts
                    // editing from the current name.
                    mSelectId = item.getId();
                    mNameEdit.setText(item.getUsername());
                }
            });
            mListLin.addView(row);
        }
    }

    @Override
    public void showXiaoHaoResult(String name, String rawId) {
        // With the selection cleared, a second rename tap needs a fresh pick, and reloading page 1
        // shows the list as the server now returns it.
        mSelectId = null;
        mNameEdit.setText("");
        mPresenter.loadXiaoHaoPage(CommUtils.getUserId(), 1, null);
    }

    @Override
    public void showXiaoHaoEmpty() {
        mListLin.removeAllViews();
        mEmptyTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshDone() {
    }
}
