/*
 * Shows a picker anchored to the bottom of the screen, with three duration options and a cancel
 * entry. It carries a position, uid, nickname and search flag through to its listener. Callers
 * build its arguments with getBundle and register a JinYanReturn with setLister before showing it.
 * onAttach keeps the context and inflater, onCreateDialog inflates the layout into mRootView, and
 * onActivityCreated reads the arguments back and wires the options. Choosing an option dismisses
 * the dialog and passes the code 1, 2 or 3, together with the stored values, to the listener.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;

/**
 * 禁言时间弹窗
 */

public class JinYanDialog extends DialogFragment {
    private LayoutInflater mInflater;
    private Context mContext;
    JinYanReturn mJinYanReturnReturn;
    int mPosition;
    String mUid;
    String mNickName;
    boolean mIsSearch;
    /**
     * Packs the four values under the keys that onActivityCreated reads back. setArguments must
     * receive this bundle before the dialog is shown, since every field is read from getArguments.
     */
    public static Bundle getBundle(int position,String uid,String nickName,boolean isSearch) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putString("uid",uid);
        bundle.putString("nickName",nickName);
        bundle.putBoolean("isSearch",isSearch);
        return bundle;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPosition = getArguments().getInt("position");
        mUid = getArguments().getString("uid");
        mNickName = getArguments().getString("nickName");
        mIsSearch = getArguments().getBoolean("isSearch");
        TextView dayText = MResourceUtils.getView(mRootView,"day_txt");
        TextView weekText = MResourceUtils.getView(mRootView,"week_txt");
        TextView yearText = MResourceUtils.getView(mRootView,"year_txt");
        TextView QuXiao = MResourceUtils.getView(mRootView,"cancle_txt");
        dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then reports the code: 1 for day_txt, 2 for week_txt, 3 for
                // year_txt. The listener is called directly, so setLister must have been called
                // before any option is tapped.
                mJinYanReturnReturn.jinyan(1,mPosition,mUid,mNickName,mIsSearch);
            }
        });
        weekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mJinYanReturnReturn.jinyan(2,mPosition,mUid,mNickName,mIsSearch);

            }
        });
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mJinYanReturnReturn.jinyan(3,mPosition,mUid,mNickName,mIsSearch);
            }
        });
        QuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
            }
        });
    }

    public void setLister(JinYanReturn jinYanreturn){
        mJinYanReturnReturn = jinYanreturn;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateDialog, which the lifecycle calls after onAttach, so the context and
        // inflater are set by then.
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private View mRootView;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, MResourceUtils.getStyleId(getActivity(),"dialog"));
        mRootView = mInflater.inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_jinyan_select"), null, false);
        dialog.setContentView(mRootView);
        // Unlike the other dialogs, this one closes on back or an outside touch, and that kind of
        // close also skips the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)- CommUtils.dip2px(getActivity(),40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, y lifts the window dip2px(10) off the bottom edge; the width is the
        // portrait screen width less dip2px(40).
        layoutParams.y = CommUtils.dip2px(mContext,10);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(MResourceUtils.getStyleId(getActivity(),"DialogBottomAnim"));
        return dialog;
    }

    public interface  JinYanReturn{
        /**
         * day carries the code 1, 2 or 3; the other values are the ones passed to getBundle,
         * returned unchanged.
         */
        void jinyan(int day,int position,String uid,String nickName,boolean isSearch);
    }
}
