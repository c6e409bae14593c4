/*
 * Lets the user name a new room and then opens that room's page. The create button trims the name,
 * rejects an empty one, remembers it and passes it to the presenter through loadStringAction. When
 * the presenter answers with the new room's id in showStringAction, an item is built from that id,
 * the remembered name and the current user as owner, and the VOICE_ROOM page is shown with it.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.FloatSerBean;
import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.StringActionContract;
import com.brarolin.sdk.mvp.presenter.VoiceRoomAddPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

/**
 * 开播界面: names the room, opens it at the server and enters it as its anchor.
 */
public class VoiceRoomAddView extends BaseView implements StringActionContract.View2 {

    private ImageView mTopReturnImg;
    EditText mNameEdit;
    private TextView mBtn;
    VoiceRoomAddPresenter mPresenter;
    /**
     * Kept between the click and the answer because showStringAction receives only the id; a later
     * click overwrites it.
     */
    String mRoomName = "";

    public VoiceRoomAddView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mTopReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mNameEdit = (EditText) MResourceUtils.getView(mView, "name_txt");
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
                // Trimmed, so a name made only of spaces counts as empty.
                String name = mNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入房间名称");
                    return;
                }
                mRoomName = name;
                mPresenter.loadStringAction(name);
            }
        });
    }

    /**
     * The new room's id: the room page opens with the current user as its owner.
     */
    @Override
    public void showStringAction(String roomId) {
        VoiceBean.Item item = new VoiceBean.Item();
        item.setId(roomId);
        item.setName(mRoomName);
        // Owner is the current user's id from CommUtils.getUserId, the same call VoiceBaseRoom
        // uses for mMe.
        item.setOwner(CommUtils.getUserId());
        FloatSerBean serBean = new FloatSerBean();
        serBean.setVoiceRoomBean(item);
        // Uses the same page type and arguments as a tap in the room list, so the new room opens
        // like any listed one.
        PageOperaIm.getInstance().showView(PageType.VOICE_ROOM, false, null, serBean, 4);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VoiceRoomAddPresenter) presenter;
    }
}
