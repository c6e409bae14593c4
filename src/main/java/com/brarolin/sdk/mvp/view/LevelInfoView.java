/*
 * Shows a level description: a rank image, a coin amount with two decimals and a numbered list of
 * rules. initView binds the widgets by resource name and listens on the return arrow. initData
 * sets the title and asks the presenter to load the data, which is then rendered by showLevelDesc.
 * initData needs setPresenter to have been called and the widgets to be bound first.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.LevelDesBean;
import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LevelDescContract;
import com.brarolin.sdk.mvp.presenter.LevelDesPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;

public class LevelInfoView extends BaseView implements View.OnClickListener, LevelDescContract.View2 {
    private ImageView returnView;
    private ImageView rankImg;
    private LevelDesPresenter presenter;
    private TextView titleView;
    private TextView coinView;
    private TextView ruleView;

    public LevelInfoView(Context context) {
        super(context);
    }

    @Override
    public void showLevelDesc(LevelDesBean levelDesBean) {
        if (levelDesBean != null) {
            if (!TextUtils.isEmpty(levelDesBean.getRank())) {
                // The image is loaded only for a non-empty rank, so an empty rank leaves the
                // previous image in place.
                CommUtils.loadImgDefault(mContext, levelDesBean.getRank(), rankImg, 0);
            }
            // The coin string must parse as a float. For example, "12.5" is shown as "12.50".
            coinView.setText(String.format("%.2f", Float.parseFloat(levelDesBean.getCoin())));
            StringBuilder ruleBuilder = new StringBuilder();
            if (levelDesBean.getRule() != null && levelDesBean.getRule() != null && levelDesBean.getRule().size() > 0) {
                for (int i = 0; i < levelDesBean.getRule().size(); i++) {
                    // Rules are numbered from 1 and each ends with a newline, so ["a","b"] becomes
                    // "1.a\n2.b\n".
                    String ruleDes = (i + 1) + "." + levelDesBean.getRule().get(i) + "\n";
                    ruleBuilder.append(ruleDes);
                }
            }
            // A null or empty rule list sets empty text, which clears any earlier rules.
            ruleView.setText(ruleBuilder.toString());
        }
    }

    @Override
    public void initData() {
        titleView.setText("头衔和积分");
        presenter.loadLevelDesc();
    }

    @Override
    public void initView() {
        returnView = (ImageView) MResourceUtils.getView(mView, "top_return");
        titleView = (TextView) MResourceUtils.getView(mView, "view_title");
        rankImg = (ImageView) MResourceUtils.getView(mView, "img");
        coinView = (TextView) MResourceUtils.getView(mView, "txt_coin");
        ruleView = (TextView) MResourceUtils.getView(mView, "txt_rule");
        returnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click continues only when isFastClick returns true; otherwise it is dropped.
        if (!CommUtils.isFastClick()) {
            return;
        }
        if (view.getId() == returnView.getId()) {
            // Going back does nothing if no chat fragment is available.
            if (FirstFragment.getChatPartFragment() == null) {
                return;
            }
            FirstFragment.getChatPartFragment().goBack();
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (LevelDesPresenter) basePresenter;
    }
}
