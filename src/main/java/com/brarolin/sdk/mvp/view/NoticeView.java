/*
 * Shows a notice dialog. initData asks NoticePresenter2 to load notices, and the presenter answers
 * through getNoticeList, which builds one pager page per notice and keeps an "n/N" counter in step
 * with the selected page. The sure button closes the dialog at once when the box is unticked. When
 * the box is ticked it sends the first notice's id through setShowNotice and closes only when
 * setShowNoticeSuccess comes back.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.fragment.ItemNoticeFragment;
import com.brarolin.sdk.fragment.NoticeFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.NoticeContract;
import com.brarolin.sdk.mvp.presenter.NoticePresenter2;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.utils.recycleview.v7v4need.view.ViewPager;

import java.util.List;

/**
 * 公告弹窗: one ItemNoticeFragment page per notice. Closing with "不再提示" checked stores the
 * newest notice id at the backend so the same notices are not shown again.
 */
public class NoticeView extends BaseView implements View.OnClickListener, NoticeContract.NoticeView2 {
    /**
     * Set by a cast in setPresenter, which throws ClassCastException for any other presenter type;
     * initData and the ticked sure tap use it, so setPresenter must run before them.
     */
    private NoticePresenter2 presenter;
    private NoticeFragment hostFragment;
    private ViewPager viewPager;
    private TextView titleView, numView, sureView;
    private CheckBox noShowBox;
    /**
     * Raw SparseArray keyed by page index 0..n-1 and handed to MyPagerAdapter; it is cleared
     * before each refill so a second list replaces the first instead of mixing with it.
     */
    private SparseArray pageFragments = new SparseArray();
    /**
     * Taken from list element 0 when a non-empty list arrives.
     */
    private String newestId = "";

    public NoticeView(Context context, NoticeFragment hostFragment) {
        super(context);
        this.hostFragment = hostFragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (NoticePresenter2) presenter;
    }

    @Override
    public void initView() {
        viewPager = MResourceUtils.getView(mView, "viewpager");
        titleView = MResourceUtils.getView(mView, "view_title");
        numView = MResourceUtils.getView(mView, "num_txt");
        sureView = MResourceUtils.getView(mView, "sure");
        noShowBox = MResourceUtils.getView(mView, "select_img");
        sureView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("公告");
        presenter.loadNotice();
    }

    @Override
    public void getNoticeList(List<NoticeBean.Item> list) {
        // With null or no notices there is nothing to page through, so the dialog removes itself
        // before touching the pager.
        if (list == null || list.size() == 0) {
            close();
            return;
        }
        newestId = list.get(0).getId();
        pageFragments.clear();
        for (int i = 0; i < list.size(); i++) {
            pageFragments.put(i, ItemNoticeFragment.newInstance(list.get(i)));
        }
        // Copied into a final local so the anonymous listener can read it. For 3 notices the
        // counter starts at 1/3, and selecting page index 2 shows 3/3.
        final int count = list.size();
        numView.setText("1/" + count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                numView.setText((position + 1) + "/" + count);
            }
        });
        // Uses the notice count as the limit, so every page fragment stays alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(count);
        // Pages are child fragments of the host NoticeFragment, so they use its child fragment
        // manager.
        viewPager.setAdapter(new MyPagerAdapter(hostFragment.getChildFragmentManager(), pageFragments, null));
    }

    @Override
    public void setShowNoticeSuccess(String status) {
        // The status string is not inspected; any success callback closes the dialog.
        close();
    }

    private void close() {
        PageOperaIm.getInstance().remove();
    }

    @Override
    public void onClick(View v) {
        // Compares ids because the sure view is the only one this listener is attached to here.
        if (v.getId() == sureView.getId()) {
            if (noShowBox.isChecked()) {
                presenter.setShowNotice(newestId);
            } else {
                close();
            }
        }
    }
}
