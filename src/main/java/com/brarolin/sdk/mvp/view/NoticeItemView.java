/*
 * Binds one notice's name and content into a row of two text views; it sets no listeners and
 * ignores its presenter.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

public class NoticeItemView extends BaseView{
    private TextView titleView,contentView;
    private NoticeBean.Item notice;

    public NoticeItemView(Context context, NoticeBean.Item notice) {
        super(context);
        this.notice = notice;
    }

    @Override
    public void initData() {
        if(notice != null){
            // Concatenating with an empty string turns each value into text through
            // String.valueOf.
            titleView.setText(notice.getName()+"");
            contentView.setText(notice.getContent()+"");
        }
    }

    @Override
    public void initView() {
        // Both views must be found here before initData writes to them.
        titleView = MResourceUtils.getView(mView,"title_txt");
        contentView = MResourceUtils.getView(mView,"content_txt");
    }

    @Override
    public void setPresenter(BasePresenter p) {

    }
}
