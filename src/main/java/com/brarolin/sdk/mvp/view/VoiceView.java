/*
 * Shows whether the user may open a room and offers the next step. mIsEx comes from the caller,
 * and only 1 counts as the right being held. Any other value asks the presenter once in initData
 * and again on each button press. showSimpleAction marks the right as held and redraws the text
 * and button through showStatus.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.SimpleActionContract;
import com.brarolin.sdk.mvp.presenter.VoicePresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 语音房权限: opening a room needs the right to broadcast. isEx 1 means the right is known already;
 * otherwise the page asks the server when it opens and again on the button.
 */
public class VoiceView extends BaseView implements SimpleActionContract.View2 {

    private ImageView mTopReturnImg;
    private TextView mStatusTxt;
    private TextView mBtn;
    private VoicePresenter mPresenter;
    int mIsEx;

    public VoiceView(Context context, int isEx) {
        super(context);
        mIsEx = isEx;
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mStatusTxt = (TextView) MResourceUtils.getView(mView, "des_txt");
        mBtn = (TextView) MResourceUtils.getView(mView, "btn");
    }

    @Override
    public void initData() {
        mTopReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastClick()) {
                    PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
                }
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommUtils.isFastClick()) return;
                // Read at click time, so a grant that arrived after the page opened turns the same
                // button into the way to the new-room page.
                if (mIsEx == 1) {
                    PageOperaIm.getInstance().showView(PageType.VOICE_ROOM_ADD_PAGE, false, null, null, 4);
                } else {
                    mPresenter.loadSimpleAction();
                }
            }
        });
        showStatus();
        if (mIsEx != 1) {
            mPresenter.loadSimpleAction();
        }
    }

    final void showStatus() {
        // Both texts follow mIsEx, so they change together whenever showStatus runs.
        mStatusTxt.setText(mIsEx == 1 ? "您已拥有开播权限" : "暂无开播权限，绑定手机号后可开播");
        mBtn.setText(mIsEx == 1 ? "去开播" : "重新检查");
    }

    /**
     * The server grants the right.
     */
    @Override
    public void showSimpleAction() {
        // No other callback here resets mIsEx, so once it is granted the page stays granted.
        mIsEx = 1;
        showStatus();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VoicePresenter) presenter;
    }
}
