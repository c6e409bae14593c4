/*
 * A confirm-or-cancel body whose two buttons, sure_txt and cancel_txt, forward to applyYes and
 * applyNo on the callback supplied by setApplyCallback.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.fragment.AudienceApplyFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * 观众申请上麦: confirm or cancel. Nothing happens while no callback is set.
 */
public class AudienceApplyView extends BaseView {

    private TextView mSureTxt;
    private TextView mCancelTxt;
    /**
     * Read at click time, so a callback set after initData still receives the clicks.
     */
    AudienceApplyFragment.AudienceApplyCallback mCallback;

    public AudienceApplyView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier callback; passing null makes both buttons do nothing.
     */
    public void setApplyCallback(AudienceApplyFragment.AudienceApplyCallback callback) {
        mCallback = callback;
    }

    @Override
    public void initView() {
        mSureTxt = (TextView) MResourceUtils.getView(mView, "sure_txt");
        mCancelTxt = (TextView) MResourceUtils.getView(mView, "cancel_txt");
    }

    @Override
    public void initData() {
        // Listeners are attached in initData, after initView has found both buttons.
        mSureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.applyYes();
            }
        });
        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.applyNo();
            }
        });
    }

    /**
     * No presenter is kept; answers leave only through mCallback.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
