/*
 * Edits the round count of the touch point scheme in two ways: typing a number into the field, or
 * tapping the unlimited label. Both routes end in setRoundTimes, which writes LinePointUtils,
 * updates the label's selected state and refreshes the parent PointSettingFragment. initData loads
 * the stored count into the widgets. Its setText passes through the watcher added in initView, so
 * a stored count other than -1 is written back and refreshed once.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.fragment.PointRoundFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * Second tab of the touch point scheme: how many rounds the points play, -1 for no limit.
 * Each change goes to LinePointUtils and refreshes the parent page's save button.
 */
public class PointRoundView extends BaseView implements View.OnClickListener {
    private TextView unlimitedTxt;
    private EditText numEdit;
    private PointRoundFragment pageFragment;

    public PointRoundView(Context context, PointRoundFragment fragment) {
        super(context);
        pageFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initView() {
        unlimitedTxt = (TextView) MResourceUtils.getView(mView, "round_unlimited_txt");
        numEdit = (EditText) MResourceUtils.getView(mView, "num_edit");
        unlimitedTxt.setOnClickListener(this);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While unlimited is chosen the field stays empty. Otherwise empty counts as 0,
                // which the float bar refuses to play ("请填写循环次数").
                if (TextUtils.isEmpty(s) && unlimitedTxt.isSelected()) {
                    return;
                }
                // Empty text while the label is not selected stores 0. For example, deleting "5"
                // stores 0 and leaves the label unselected. Integer.parseInt throws
                // NumberFormatException for text it cannot read as an int.
                setRoundTimes(TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString()));
            }
        });
    }

    @Override
    public void initData() {
        // A stored -1 shows as an empty field with the label selected. The watcher then returns
        // early, so nothing is written back.
        int times = LinePointUtils.getInstance().getRoundTimes();
        unlimitedTxt.setSelected(times == -1);
        numEdit.setText(times == -1 ? "" : String.valueOf(times));
    }

    private void setRoundTimes(int times) {
        LinePointUtils.getInstance().setRoundTimes(times);
        // Only -1 marks the label selected, so any typed number, including 0, deselects it.
        unlimitedTxt.setSelected(times == -1);
        ((PointSettingFragment) pageFragment.getParentFragment()).refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == unlimitedTxt.getId()) {
            // The field is cleared first. If the label was unselected, the watcher sees empty text
            // and writes 0, and then setRoundTimes(-1) overwrites that with -1 and selects the
            // label.
            numEdit.setText("");
            setRoundTimes(-1);
        }
    }
}
