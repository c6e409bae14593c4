/*
 * Option list for muting a user. initView looks up a cancel entry and two option entries, and
 * initData then gives each of them a listener that receives this view, so initView must run first.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.widget.TextView;

import com.brarolin.sdk.fragment.TrtcAnchorPermFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

public class MuteOptionView extends BaseView {

    private TextView cancelTxt;
    private TextView part1Txt;
    private TextView part2Txt;
    /**
     * Package-private so the click listener classes can reach it; it is set through setCallback
     * and stays null until then.
     */
    TrtcAnchorPermFragment.AnchorPermListener callback;

    public MuteOptionView(Context mContext) {
        super(mContext);
    }

    @Override
    public void initData() {
        part1Txt.setOnClickListener(new PartClickListener(this));
        part2Txt.setOnClickListener(new SecondPartClickListener(this));
        cancelTxt.setOnClickListener(new CancelClickListener(this));
    }

    public void setCallback(TrtcAnchorPermFragment.AnchorPermListener callback) {
        this.callback = callback;
    }

    public void setMuted(boolean muted) {
        String str = muted ? "解除禁言" : "对TA禁言";
        // The null check lets the label be set before initView has run, though such a call then
        // has no effect.
        if (part1Txt != null) part1Txt.setText(str);
    }


    @Override
    public void initView() {
        cancelTxt = (TextView) MResourceUtils.getView(mView, "txt_part_cancle");
        part1Txt = (TextView) MResourceUtils.getView(mView, "txt_part_1");
        part2Txt = (TextView) MResourceUtils.getView(mView, "txt_part_2");
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
