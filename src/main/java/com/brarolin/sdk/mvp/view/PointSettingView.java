/*
 * A settings screen for the point overlay, covering on/off, two location modes (0 and 1) and three
 * sizes (0–2). Each control records the requested change in pendingAction and pendingValue, then
 * calls presenter.loadIntPair(operatePoint, size). When the presenter answers through showIntPair,
 * the recorded change is applied to the widgets and saved in the LinePointSetting singleton.
 * operatePoint uses 0 for hidden, 1 for location 0 and 2 for location 1. Whether the overlay is on
 * is kept as the "yes"/"no" content description of showPointImg, and several methods read it back.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.IntPairContract;
import com.brarolin.sdk.mvp.presenter.LinePointSettingPresenter;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LinePointSetting;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.weight.ShadeImageView;

public class PointSettingView extends BaseView implements View.OnClickListener, IntPairContract.View2 {
    private LinePointSettingPresenter presenter;
    private ImageView showPointImg;
    private LinearLayout runPointLayout;
    private LinearLayout allPointLayout;
    private ImageView selectImg1;
    private ImageView selectImg2;
    private LinearLayout inLayout;
    private ImageView sizeImg1;
    private ImageView sizeImg2;
    private ImageView sizeImg3;
    private ShadeImageView previewImg;
    private ImageView topReturn;
    private ImageView editImg;
    /**
     * Holds the current location mode, 0 or 1. It stays -1 until initData applies the stored
     * location.
     */
    private int selectedImageMode = -1;
    /**
     * Holds the current size index, 0–2. It stays -1 until initData applies the stored size.
     */
    private int selectedSizeMode = -1;
    /**
     * Records what showIntPair should apply: -1 toggles visibility, 1 applies a location and 2
     * applies a size.
     */
    private int pendingAction = -1;
    /**
     * Holds the location or size value waiting for pendingAction 1 or 2.
     */
    private int pendingValue = 0;

    public PointSettingView(Context context) {
        super(context);
    }

    @Override
    public void showIntPair() {
        // Applies locally the change that was just sent to the presenter.
        switch (this.pendingAction) {
            case 1:
                // After a location is applied, pendingAction becomes 2. A further showIntPair with
                // no new request would therefore pass the same pendingValue to applySizeMode.
                this.pendingAction = 2;
                selectImageMode(pendingValue);
                return;
            case 2:
                applySizeMode(pendingValue);
                return;
            default:
                // pendingAction -1, set by toggleShowPoint, reaches this branch and flips
                // visibility.
                toggleInLayout();
        }
    }

    @Override
    public void initData() {
        // The preview corners get an 8dp radius, converted to pixels for this device.
        previewImg.setRadius(CommUtils.dip2px(mContext, 8.0F));
        String previewImage = LinePointSetting.getInstance().getVideoCover();
        if (!TextUtils.isEmpty(previewImage)) {
            // The preview image loads only when a cover URL exists, with a fallback drawable id
            // passed alongside.
            CommUtils.loadImgDefault(mContext, previewImage, previewImg, MResourceUtils.getDrawableId(mContext, "default_img_heng"));
        }
        if (LinePointSetting.getInstance().isEnabled()) {
            showPointImg.setSelected(true);
            showPointImg.setActivated(true);
            // The content description becomes the on/off flag that the click handlers check later.
            showPointImg.setContentDescription("yes");
            inLayout.setVisibility(View.VISIBLE);
        } else {
            showPointImg.setSelected(false);
            showPointImg.setActivated(false);
            showPointImg.setContentDescription("no");
            inLayout.setVisibility(View.GONE);
        }
        // Both calls also write the values back to LinePointSetting and set the selected fields,
        // so these run before any click is handled.
        selectImageMode(LinePointSetting.getInstance().getLocation());
        applySizeMode(LinePointSetting.getInstance().getSize());
        // For a stored size outside 0–2, this switch leaves the size images unchanged.
        switch (this.selectedSizeMode) {
            case 0:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                return;
            case 1:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                return;
            case 2:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                return;
            default:
        }
    }

    @Override
    public void initView() {
        showPointImg = (ImageView) MResourceUtils.getView(mView, "show_point_img");
        runPointLayout = (LinearLayout) MResourceUtils.getView(mView, "run_point_lin");
        allPointLayout = (LinearLayout) MResourceUtils.getView(mView, "all_point_lin");
        selectImg1 = (ImageView) MResourceUtils.getView(mView, "select_img_1");
        selectImg2 = (ImageView) MResourceUtils.getView(mView, "select_img_2");
        sizeImg1 = (ImageView) MResourceUtils.getView(mView, "img_size_1");
        sizeImg2 = (ImageView) MResourceUtils.getView(mView, "img_size_2");
        sizeImg3 = (ImageView) MResourceUtils.getView(mView, "img_size_3");
        previewImg = (ShadeImageView) MResourceUtils.getView(mView, "img_1");
        inLayout = (LinearLayout) MResourceUtils.getView(mView, "in_lin");
        topReturn = (ImageView) MResourceUtils.getView(mView, "top_return");
        editImg = (ImageView) MResourceUtils.getView(mView, "edit_img");
        showPointImg.setOnClickListener(this);
        runPointLayout.setOnClickListener(this);
        allPointLayout.setOnClickListener(this);
        sizeImg1.setOnClickListener(this);
        sizeImg2.setOnClickListener(this);
        sizeImg3.setOnClickListener(this);
        previewImg.setOnClickListener(this);
        topReturn.setOnClickListener(this);
        editImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == showPointImg.getId()) {
            toggleShowPoint();
        } else if (view.getId() == runPointLayout.getId()) {
            selectRunMode(0);
        } else if (view.getId() == allPointLayout.getId()) {
            selectRunMode(1);
        } else if (view.getId() == sizeImg1.getId()) {
            selectPendingMode(0);
        } else if (view.getId() == sizeImg2.getId()) {
            selectPendingMode(1);
        } else if (view.getId() == sizeImg3.getId()) {
            selectPendingMode(2);
        } else if (view.getId() == previewImg.getId()) {
            String previewVideo = LinePointSetting.getInstance().getVideoUrl();
            // Playback needs a video URL; without one the user gets a toast and nothing plays.
            if (TextUtils.isEmpty(previewVideo )) {
                showToast("获取视频资源失败，请稍后重试");
                return;
            }
            CommUtils.playVideoBySystem(mContext, previewVideo);
        } else if (view.getId() == topReturn.getId()) {
            PageOperaIm.getInstance().backOperate(PageType.FIRST_PAGE);
        } else if (view.getId() == editImg.getId()) {
            // Opens the line back page on top of this screen.
            PageOperaIm.getInstance().showView(PageType.LINE_BACK_PAGE, false, null, null, 4);
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (LinePointSettingPresenter) basePresenter;
    }

    private void toggleShowPoint() {
        int operatePoint;
        // If the overlay is on now, the request is 0 (hide). If it is off, the current location is
        // sent: mode 0 as 1, mode 1 as 2.
        String isShow = showPointImg.getContentDescription().toString();
        if (isShow.equals("yes")) {
            operatePoint = 0;
        } else {
            operatePoint = selectedImageMode == 0 ? 1 : 2;
        }
        pendingAction = -1;
        // The size is sent unchanged, so a toggle never changes the size.
        presenter.loadIntPair(operatePoint, selectedSizeMode);
    }

    private void selectRunMode(int mode) {
        // Choosing the location that is already selected sends no request.
        if (selectedImageMode == mode) {
            return;
        }
        pendingAction = 1;
        pendingValue = mode;
        // The location is mapped to its operatePoint code; for example, mode 1 is sent as 2.
        int operatePoint = mode == 0 ? 1 : 2;
        presenter.loadIntPair(operatePoint, selectedSizeMode);
    }

    private void selectPendingMode(int size) {
        // Choosing the size that is already selected sends no request.
        if (selectedSizeMode == size) {
            return;
        }
        int operatePoint;
        String isShow = showPointImg.getContentDescription().toString();
        if (isShow.equals("yes")) {
            // The visibility code is kept as it is, so only the size changes. For example, with
            // the overlay off and size 2 chosen, the request is loadIntPair(0, 2).
            operatePoint = selectedImageMode == 0 ? 1 : 2;
        } else {
            operatePoint = 0;
        }
        pendingAction = 2;
        pendingValue = size;
        presenter.loadIntPair(operatePoint, size);
    }

    private void toggleInLayout() {
        boolean enabled;
        String isShow = showPointImg.getContentDescription().toString();
        // Flips the on/off state and shows inLayout only while the overlay is enabled.
        if (isShow.equals("yes")){
            enabled = false;
            showPointImg.setSelected(false);
            showPointImg.setActivated(false);
            showPointImg.setContentDescription("no");
            inLayout.setVisibility(View.GONE);
        }else {
            enabled = true;
            showPointImg.setSelected(true);
            showPointImg.setActivated(true);
            showPointImg.setContentDescription("yes");
            inLayout.setVisibility(View.VISIBLE);
        }
        // The new state is saved, and both point utilities are refreshed so the overlay reflects
        // it.
        LinePointSetting.getInstance().setEnabled(enabled);
        LineRecordUtils.getInstance().refreshShowPoint();
        LinePointUtils.getInstance().refreshShowPoint();
    }

    private void selectImageMode(int operatePoint) {
        ImageView unselect;
        // The value is a location mode, not an operatePoint code. Any nonzero value selects the
        // second option.
        if (operatePoint == 0) {
            selectImg1.setSelected(true);
            selectImg1.setActivated(true);
            selectImg1.setContentDescription("yes");
            selectImg2.setSelected(false);
            selectImg2.setActivated(false);
            unselect = selectImg2;
        } else {
            selectImg2.setSelected(true);
            selectImg2.setActivated(true);
            selectImg2.setContentDescription("yes");
            selectImg1.setSelected(false);
            selectImg1.setActivated(false);
            unselect = selectImg1;
        }
        unselect.setContentDescription("no");
        selectedImageMode = operatePoint;
        // Saves the location, including when it is called from initData with the stored value.
        LinePointSetting.getInstance().setLocation(selectedImageMode);
    }

    private void applySizeMode(int size) {
        // For a size outside 0–2 no image changes, but the value is still stored as the current
        // size.
        switch (size) {
            case 0:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                break;
            case 1:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                break;
            case 2:
                sizeImg1.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg2.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_no"));
                sizeImg3.setImageResource(MResourceUtils.getDrawableId(mContext, "point_setting_yes"));
                break;
        }
        selectedSizeMode = size;
        LinePointSetting.getInstance().setSize(selectedSizeMode);
    }

}
