/*
 * Shows one notice's title, formatted time and body, with a back arrow that returns to the notice
 * list. The notice comes in through the constructor and is written into the views in initData,
 * which reads views found by initView, so initView must run first.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class NoticeDetailView extends BaseView implements View.OnClickListener{
    private ImageView topReturnView;
    private TextView titleView,timeView,contentView;
    private NoticeBean.Item notice;

    public NoticeDetailView(Context context, NoticeBean.Item notice) {
        super(context);
        this.notice = notice;
    }

    @Override
    public void initData() {
        // A null notice leaves all three views as the layout set them; otherwise a null name or
        // content becomes an empty string.
        if(notice != null){
            titleView.setText(notice.getName()==null?"":notice.getName());
            contentView.setText(notice.getContent()!=null?notice.getContent():"");
            timeView.setText(CommUtils.getDateForm(notice.getAddtime()));
        }
    }

    @Override
    public void initView() {
        topReturnView = MResourceUtils.getView(mView,"top_return");
        titleView = MResourceUtils.getView(mView,"view_title");
        timeView = MResourceUtils.getView(mView,"time_txt");
        contentView = MResourceUtils.getView(mView,"content_txt");

        topReturnView.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter p) {

    }

    @Override
    public void onClick(View v) {
        // Navigation happens only when CommUtils.isFastClick returns true.
        if(CommUtils.isFastClick()){
            if(v.getId() == topReturnView.getId()){
                PageOperaIm.getInstance().showView(PageType.NOTICE_LIST_PAGE,true,null,null,5);
            }
        }
    }
}
