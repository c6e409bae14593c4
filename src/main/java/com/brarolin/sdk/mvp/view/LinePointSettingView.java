/*
 * Builds the line point settings screen. It has two tabs in a pager that cannot be swiped (a
 * PointTouchFragment at index 0 and a PointRoundFragment at index 1). An edit mode swaps the
 * header and turns on touch editing in the first page, and the exit and save buttons go through
 * confirmation dialogs. initView must run before initData, which uses the pager and tab views
 * found there; the fragments map is filled only in initData, so edit mode and SaveDialogListener
 * depend on that call. The sure button is usable only while LinePointUtils.compareChange returns
 * true. ExitDialogListener and SaveDialogListener reach back into the package-visible dialog and
 * fragment fields.
 */
package com.brarolin.sdk.mvp.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.adapter.MyPagerAdapter;
import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.fragment.PointRoundFragment;
import com.brarolin.sdk.fragment.PointSettingFragment;
import com.brarolin.sdk.fragment.PointTouchFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.LinePointUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;
import com.brarolin.sdk.weight.MyViewPager;

public class LinePointSettingView extends BaseView implements View.OnClickListener {
    private ImageView deleteImage;
    private ImageView topReturnImage;
    private ImageView settingImage;
    private TextView titleText;
    private LinearLayout centerPart;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private TextView tabOneText;
    private TextView tabTwoText;
    private View tabOneLine;
    private View tabTwoLine;
    private MyViewPager viewPager;
    private LinearLayout bottomPart;
    private TextView exitButton;
    private TextView sureButton;
    /**
     * Index of the selected page, 0 or 1; switchTab and onPageSelected keep it in step with the
     * tab styling.
     */
    private int currentTab = 0;
    /**
     * Keyed by page index and handed to MyPagerAdapter; the entry at index 0 is cast to
     * PointTouchFragment by edit mode and by SaveDialogListener.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    private PointSettingFragment parentFragment;


    public LinePointSettingView(Context context, PointSettingFragment fragment) {
        super(context);
        parentFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }


    private void switchTab(int targetTab) {
        // Returns early when the tab is already current, so a repeated tap neither restyles the
        // tabs nor resets the pager.
        if (currentTab == targetTab) return;
        // Unstyles the old tab first: grey text, normal weight, and an underline made INVISIBLE so
        // it keeps its space in the layout.
        if (currentTab == 0) {
            tabOneText.getPaint().setFakeBoldText(false);
            tabOneText.setTextColor(Color.parseColor("#aaaaaa"));
            tabOneLine.setVisibility(View.INVISIBLE);
        } else if (currentTab == 1) {
            tabTwoText.getPaint().setFakeBoldText(false);
            tabTwoText.setTextColor(Color.parseColor("#aaaaaa"));
            tabTwoLine.setVisibility(View.INVISIBLE);
        }
        // Then styles the target tab; for example, going from 0 to 1 greys tab one and bolds tab
        // two in the theme color with its underline shown.
        if (targetTab == 0) {
            tabOneText.getPaint().setFakeBoldText(true);
            tabOneText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            tabOneLine.setVisibility(View.VISIBLE);
        } else if (targetTab == 1) {
            tabTwoText.getPaint().setFakeBoldText(true);
            tabTwoText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
            tabTwoLine.setVisibility(View.VISIBLE);
        }
        currentTab = targetTab;
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * 点击编辑按钮，切换到可编辑状态
     */
    private void enterEditMode() {
        // Edit mode hides the delete and setting icons, the tab strip and the bottom buttons, and
        // shows only the return arrow and title. It then turns on touch editing in the page at
        // index 0, which needs initData to have filled the fragments map.
        deleteImage.setVisibility(View.GONE);
        settingImage.setVisibility(View.GONE);
        centerPart.setVisibility(View.GONE);
        bottomPart.setVisibility(View.GONE);
        topReturnImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        ((PointTouchFragment) fragments.get(0)).setTouchEnabled(true);
    }

    /**
     * 退出编辑状态
     */
    private void exitEditMode() {
        // Undoes exactly the six visibility changes of enterEditMode and turns touch editing off
        // again.
        deleteImage.setVisibility(View.VISIBLE);
        settingImage.setVisibility(View.VISIBLE);
        centerPart.setVisibility(View.VISIBLE);
        bottomPart.setVisibility(View.VISIBLE);
        topReturnImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        ((PointTouchFragment) fragments.get(0)).setTouchEnabled(false);
    }

    /**
     * Created lazily and reused; ExitDialogListener dismisses the dialog through this field.
     */
    NormalDialog exitDialog;

    /**
     * 显示确认退出弹窗
     */
    private void showExitDialog() {
        // The same instance is reused across calls, but its listener and arguments are set again
        // on every call.
        if (exitDialog == null) {
            exitDialog = new NormalDialog();
        }
        exitDialog.setLister(new ExitDialogListener(this));
        exitDialog.setArguments(NormalDialog.getBundle("温馨提示", "当前方案未保存，是否确认退出？", "取消", "退出", false, false));
        // The dialog is added only when it is not already added, so a second tap while it shows
        // does not add it twice; commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        if (!exitDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(exitDialog, "exitDialogShow").commitAllowingStateLoss();
        }
    }

    /**
     * Lazily created and reused in the same way as exitDialog; SaveDialogListener dismisses the
     * dialog through this field.
     */
    NormalDialog saveDialog;

    /**
     * 显示确认保存当前方案弹窗
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new NormalDialog();
        }
        saveDialog.setLister(new SaveDialogListener(this));
        saveDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "确认要保存当前方案吗？", "取消", "保存", false, false));
        if (!saveDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(saveDialog, "SaveDialogShow").commitAllowingStateLoss();
        }
    }


    /**
     * 更新确定按钮状态
     */
    public void updateSureButton() {
        // When compareChange is true the button is enabled, clickable and fully opaque; otherwise
        // it is disabled and drawn at half alpha.
        if (LinePointUtils.getInstance().compareChange()) {
            sureButton.setEnabled(true);
            sureButton.setClickable(true);
            sureButton.setAlpha(1f);
        } else {
            sureButton.setEnabled(false);
            sureButton.setClickable(false);
            sureButton.setAlpha(0.5f);
        }
    }

    @Override
    public void initData() {
        // These page indices must match the tab indices used in switchTab and onPageSelected.
        fragments.put(0, PointTouchFragment.newInstance());
        fragments.put(1, PointRoundFragment.newInstance());

        // The offscreen limit equals the page count (2), so both pages stay alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setSlidingEnable(false);//禁止滑动
        // Keeps the tab styling and currentTab in step with whichever page the pager reports as
        // selected, including changes not started by a tab tap.
        viewPager.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabOneText.getPaint().setFakeBoldText(true);
                    tabOneText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
                    tabOneLine.setVisibility(View.VISIBLE);

                    tabTwoText.getPaint().setFakeBoldText(false);
                    tabTwoText.setTextColor(Color.parseColor("#aaaaaa"));
                    tabTwoLine.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tabOneText.getPaint().setFakeBoldText(false);
                    tabOneText.setTextColor(Color.parseColor("#aaaaaa"));
                    tabOneLine.setVisibility(View.INVISIBLE);

                    tabTwoText.getPaint().setFakeBoldText(true);
                    tabTwoText.setTextColor(MResourceUtils.getColor(mContext, "color_theme"));
                    tabTwoLine.setVisibility(View.VISIBLE);
                }
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter uses the parent fragment's child fragment manager, so both pages are nested
        // under PointSettingFragment.
        viewPager.setAdapter(new MyPagerAdapter(parentFragment.getChildFragmentManager(), fragments, null));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initView() {
        deleteImage = (ImageView) MResourceUtils.getView(mView, "delete_img");
        topReturnImage = (ImageView) MResourceUtils.getView(mView, "top_return");
        settingImage = (ImageView) MResourceUtils.getView(mView, "setting_part");
        titleText = (TextView) MResourceUtils.getView(mView, "title_txt");
        centerPart = (LinearLayout) MResourceUtils.getView(mView, "center_part");
        tabOneLayout = (LinearLayout) MResourceUtils.getView(mView, "lin_1");
        tabTwoLayout = (LinearLayout) MResourceUtils.getView(mView, "lin_2");
        viewPager = (MyViewPager) MResourceUtils.getView(mView, "viewpager");
        bottomPart = (LinearLayout) MResourceUtils.getView(mView, "bottom_part");
        exitButton = (TextView) MResourceUtils.getView(mView, "btn_exit");
        sureButton = (TextView) MResourceUtils.getView(mView, "btn_sure");

        tabOneText = (TextView) MResourceUtils.getView(mView, "txt_1");
        tabTwoText = (TextView) MResourceUtils.getView(mView, "txt_2");
        tabOneLine = MResourceUtils.getView(mView, "line_1");
        tabTwoLine = MResourceUtils.getView(mView, "line_2");

        // Every clickable view routes to this onClick, which dispatches by view id.
        deleteImage.setOnClickListener(this);
        topReturnImage.setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        settingImage.setOnClickListener(this);

        // Sets the sure button's first state from compareChange, and runs after setOnClickListener
        // so the non-clickable state is not overridden.
        updateSureButton();
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares ids, so each of these views needs a distinct id in the layout.
        if (v.getId() == deleteImage.getId()) {
            enterEditMode();

        } else if (v.getId() == topReturnImage.getId()) {
            exitEditMode();

        } else if (v.getId() == tabOneLayout.getId()) {
            // The edit entry icon is shown only on the first tab, because edit mode works on the
            // PointTouchFragment at index 0.
            deleteImage.setVisibility(View.VISIBLE);
            switchTab(0);

        } else if (v.getId() == tabTwoLayout.getId()) {
            deleteImage.setVisibility(View.GONE);
            switchTab(1);

        } else if (v.getId() == exitButton.getId()) {
            // With unsaved changes, exiting goes through the confirmation dialog; otherwise it
            // exits at once.
            if (LinePointUtils.getInstance().compareChange()) {
                showExitDialog();
            } else {
                LinePointUtils.getInstance().exit();
            }

        } else if (v.getId() == sureButton.getId()) {
            // Reached only while the button is enabled; updateSureButton disables it when nothing
            // has changed.
            showSaveDialog();

        } else if (v.getId() == settingImage.getId()) {
            PageOperaIm.getInstance().showView(PageType.LINE_POINT_SETTING, false, null, null, 4);
        }
    }


}
