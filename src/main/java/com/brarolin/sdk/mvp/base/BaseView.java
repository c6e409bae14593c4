/*
 * Shared view-side helper for the MVP screens. It holds the context, inflates the root layout and
 * owns one reusable loading dialog. showLoadingView creates that dialog lazily, updates it and
 * shows it, while dismissLoadingView and onViewDestroy close or drop it.
 */
package com.brarolin.sdk.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolin.sdk.utils.DialogUtils;
import com.brarolin.sdk.utils.MResourceUtils;

public abstract class BaseView implements IBaseView {
    public Context mContext;
    public Activity mActivity;
    protected LayoutInflater mInflater;
    protected View mView;
    private Dialog mDialog;
    private boolean mHasBack = false;

    public BaseView(Context context) {
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View obtainRootView(int layoutId) {
        // Inflating with no parent means the root's layout parameters from XML are not applied
        // until it is added to a container.
        mView = mInflater.inflate(layoutId, null);
        return mView;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingView(String msg) {
        if (mDialog == null) {
            // mHasBack is read only here, so setHasBack must be called before the first
            // showLoadingView to affect the dialog.
            mDialog = DialogUtils.createLoadingDialog(mContext, msg,mHasBack);
        } else {
            if (!TextUtils.isEmpty(msg)){
                // A dialog passed to setDialog must contain a view found under the resource name
                // "text"; otherwise this lookup finds nothing and setText fails when msg is
                // non-empty.
                TextView mTxtInfo = mDialog.findViewById(MResourceUtils.getViewId(mContext, "text"));
                mTxtInfo.setText(msg);
            }
            if (mDialog.isShowing()){
                return;
            }
        }

        mDialog.show();

    }

    @Override
    public void dismissLoadingView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onViewDestroy() {
        if (mDialog != null) {
            // Only the reference is dropped; a dialog that is still showing is not dismissed here,
            // and the next showLoadingView builds a new one.
            mDialog = null;
        }
    }

    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    public abstract void setPresenter(BasePresenter presenter);

    public abstract void initView();

    public abstract void initData();

    public void setHasBack(boolean hasBack) {
        this.mHasBack = hasBack;
    }
}
