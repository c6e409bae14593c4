/*
 * Edits a pending line-record plan held in the LineRecordUtils singleton: its title, and whether
 * it loops or runs a set number of times. initView binds the widgets and copies the stored title,
 * loop flag and count into them, calling select with isInit true so that loading writes nothing
 * back. Text watchers attached in initData push each edit to the singleton. Every edit then calls
 * refreshChange, which enables the save button only while the singleton reports a change. Save and
 * exit each open a confirm dialog, and a save stores locally only after the upload succeeds.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.EmptyContractTwo;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.PageType;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class RecordView extends BaseView implements View.OnClickListener, EmptyContractTwo.EmptyContractTwoView {

    private TextView mExitBtn;
    private TextView mSureBtn;
    private ImageView mReturnImg;
    EditText mTitleEdit;
    TextView mNumTxt;

    private TextView mNoTxt;
    private TextView mYesTxt;
    EditText mNumEdit;
    private RelativeLayout mNumRel;

    /**
     * Index of the highlighted option: 0 is the loop choice (mNoTxt), 1 is the count choice
     * (mYesTxt); select returns early when asked for this same index.
     */
    private int mOldPosition = 0;
    /**
     * Looked up by the same "btn_sure" id as mSureBtn, so refreshChange enables or disables the
     * button whose click opens the save dialog.
     */
    private TextView mBtnSure;
    private ImageView mSettingImg;

    public RecordView(Context context) {
        super(context);
    }

    /**
     * Created once and reused; its listener and arguments are set again on every show.
     */
    NormalDialog mExitDialog;
    private void exitDialogShow() {
        if (mExitDialog == null){
            mExitDialog = new NormalDialog();
        }
        mExitDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mExitDialog.dismiss();
            }

            @Override
            public void sure() {
                mExitDialog.dismiss();
                // Confirming leaves through exit() without calling saveData, so the unsaved plan
                // is dropped by whatever exit() does.
                LineRecordUtils.getInstance().exit();
            }
        });

        Bundle bundle = NormalDialog.getBundle("温馨提示", "当前方案未保存，是否确认退出？",
                "取消", "退出", false, false);
        mExitDialog.setArguments(bundle);
        // Guards against adding the same fragment instance twice, e.g. on a quick double tap.
        if (!mExitDialog.isAdded()) {
            // executePendingTransactions applies the add at once, so isAdded is already true for
            // any click that follows.
            mActivity.getFragmentManager().beginTransaction().add(mExitDialog, "exitDialogShow").commitAllowingStateLoss();
            mActivity.getFragmentManager().executePendingTransactions();
        }
    }

    final void refreshChange(){
        // A disabled button is drawn at half opacity (0.5) and a usable one at full opacity (1).
        if (LineRecordUtils.getInstance().hasChange()){
            mBtnSure.setEnabled(true);
            mBtnSure.setClickable(true);
            mBtnSure.setAlpha(1f);
        }else{
            mBtnSure.setEnabled(false);
            mBtnSure.setClickable(false);
            mBtnSure.setAlpha(0.5f);
        }
    }

    final void saveData(){
        String name = mTitleEdit.getText().toString();
        if (name == null){
            name = "";
        }
        // The local save, the button refresh and hiding the page run only in the success callback;
        // nothing here handles a failed upload.
        LineRecordUtils.getInstance().saveToService(name, new CommUtils.RequestLister() {
            @Override
            public void success() {
                LineRecordUtils.getInstance().saveData();
                refreshChange();
                PageOperaIm.getInstance().hide();
            }
        });
    }

    NormalDialog mSaveDialog;
    private void saveDialogShow() {
        if (mSaveDialog == null){
            mSaveDialog = new NormalDialog();
        }
        mSaveDialog.setLister(new NormalDialog.BtnLister() {
            @Override
            public void cancle() {
                mSaveDialog.dismiss();
            }

            @Override
            public void sure() {
                mSaveDialog.dismiss();
                saveData();
            }
        });

        Bundle bundle = NormalDialog.getBundleCenter("温馨提示", "确认要保存当前方案吗？",
                "取消", "保存", false, false);
        mSaveDialog.setArguments(bundle);
        if (!mSaveDialog.isAdded()) {
            mActivity.getFragmentManager().beginTransaction().add(mSaveDialog, "SaveDialogShow").commitAllowingStateLoss();
            mActivity.getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Choosing position 0 hides the count row and position 1 shows it; the old option is first
     * reset to grey with no background.
     */
    private void select(int position, boolean isInit){
        if (mOldPosition == position){
            return;
        }
        //取消之前选中
        if (mOldPosition == 0){
            mNoTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mNoTxt.setBackgroundResource(0);
        }else if (mOldPosition == 1){
            mYesTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mYesTxt.setBackgroundResource(0);
        }

        //刷新选中
        if (position == 0){
            mNoTxt.setTextColor(Color.parseColor("#ffffff"));
            mNoTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumRel.setVisibility(View.GONE);
        }else if (position == 1){
            mYesTxt.setTextColor(Color.parseColor("#ffffff"));
            mYesTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumRel.setVisibility(View.VISIBLE);
        }
        mOldPosition = position;

        // Skipped while loading, so restoring the stored choice does not count as an edit.
        if (!isInit){
            if (position == 0){
                LineRecordUtils.getInstance().setChangeCircle(true);
            }else{
                // The count is read again here because switching to the count choice must also
                // record it, e.g. "5" gives setChangeNum(5), while an empty field gives 0.
                String obNumber = mNumEdit.getText().toString();
                int number = 0;
                if (!TextUtils.isEmpty(obNumber)) {
                    number = Integer.parseInt(obNumber);
                }
                LineRecordUtils.getInstance().setChangeNum(number);
                LineRecordUtils.getInstance().setChangeCircle(false);
            }
            refreshChange();
        }
    }

    @Override
    public void initData() {
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only reports the length, e.g. "abc" shows "3/12"; nothing in this
                // watcher trims longer text.
                mNumTxt.setText(editable.toString().length()+"/12");
                LineRecordUtils.getInstance().setChangeTitle(mTitleEdit.getText().toString());
                refreshChange();
            }
        });

        mNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A value of 0 or less clears the field, and that setText runs this watcher again
                // with empty text, which records a count of 0.
                if (!TextUtils.isEmpty(editable.toString())){
                    if (Integer.parseInt(editable.toString()) <= 0){
                        mNumEdit.setText("");
                    }
                }
                // More than three characters, e.g. "1000", also clears the field and stops here,
                // leaving the nested call to record 0; this caps the count at 999.
                if (editable.toString().length() > 3){
                    mNumEdit.setText("");
                    return;
                }
                int number = 0;
                if (!TextUtils.isEmpty(editable.toString())) {
                    number = Integer.parseInt(editable.toString());
                }
                LineRecordUtils.getInstance().setChangeNum(number);
                refreshChange();
            }
        });
    }

    @Override
    public void initView() {
        mExitBtn = (TextView) MResourceUtils.getView(mView, "btn_exit");
        mSureBtn = (TextView) MResourceUtils.getView(mView, "btn_sure");
        mReturnImg = (ImageView) MResourceUtils.getView(mView, "top_return");
        mTitleEdit = (EditText) MResourceUtils.getView(mView, "title_edit");
        mNumTxt = (TextView) MResourceUtils.getView(mView, "num_txt");

        mNoTxt = (TextView) MResourceUtils.getView(mView, "no_txt");
        mYesTxt = (TextView) MResourceUtils.getView(mView, "yes_txt");
        mNumEdit = (EditText) MResourceUtils.getView(mView, "num_edit");
        mNumRel = (RelativeLayout) MResourceUtils.getView(mView, "num_Rel");
        mBtnSure = (TextView) MResourceUtils.getView(mView, "btn_sure");
        mSettingImg = (ImageView) MResourceUtils.getView(mView, "setting_img");

        mNoTxt.setOnClickListener(this);
        mYesTxt.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);

        String title = LineRecordUtils.getInstance().getChangeTitle();
        if (title == null){
            title = "";
        }
        mTitleEdit.setText(title);
        // title can no longer be null here, so the counter always shows its length, e.g. "0/12"
        // for an empty title.
        mNumTxt.setText((title != null ? title.length() : "0")+"/12");

        // A stored loop flag picks the loop option (0); otherwise the count option (1) is shown
        // with its row visible.
        if (LineRecordUtils.getInstance().isChangeCircle()) {
            select(0, true);
        } else {
            select(1, true);
        }
        int number = LineRecordUtils.getInstance().getChangeNum();
        // A stored count of 0 or less leaves the field empty instead of showing "0".
        if (number > 0){
            mNumEdit.setText(""+number);
        }

        refreshChange();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view id against each bound widget; an unmatched id does nothing.
        if (view.getId() == mExitBtn.getId()){
            exitDialogShow();
        }else if (view.getId() == mSureBtn.getId()){
            saveDialogShow();
        }else if (view.getId() == mReturnImg.getId()){
            // Hides the page with no dialog; edits already pushed to the singleton stay there.
            PageOperaIm.getInstance().hide();
        }else if (view.getId() == mNoTxt.getId()){
            select(0, false);
        }else if (view.getId() == mYesTxt.getId()){
            select(1, false);
        }else if (view.getId() == mSettingImg.getId()){
            PageOperaIm.getInstance().showView(PageType.LINE_POINT_SETTING, false, null,null,4);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
