/*
 * Shows a generic prompt with an optional title, a scrollable message and up to two buttons, all
 * supplied through the argument Bundle built by getBundle or getBundleCenter. onCreateDialog
 * inflates the layout and applies the two cancel flags to the dialog. onActivityCreated then binds
 * the views, fills in the texts and hides any part whose text is empty. Each button dismisses the
 * dialog first and then notifies the optional BtnLister.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.weight.MyScrollView;

/**
 * 提示弹框，一个标题加多行文本
 */

public class NormalDialog extends DialogFragment {

    private View mRootView;

    private TextView mTitle,mContent,mCancle,mSure;

    BtnLister mBtnLister;

    /**
     * Filled from the "canclelable", "outcancle" and "contentCenter" arguments. The first two are
     * read in onCreateDialog as well, because the dialog's cancel behaviour is set there.
     */
    private boolean mCanclable,mOutCanclable,mContentCenter;//是否点击取消，是否点击外部关闭弹窗,内容是否全部居中

    private MyScrollView mMyScrollView;

    /**
     * Builds left-aligned content. A null or empty cancel or sure text hides that button; the keys
     * must match the ones read in onActivityCreated exactly.
     */
    public static Bundle getBundle(String title,String content,String cancle,String sure,boolean canclable,boolean outCanclable){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("cancle",cancle);
        bundle.putString("sure",sure);
        bundle.putBoolean("contentCenter",false);
        bundle.putBoolean("canclelable",canclable);
        bundle.putBoolean("outcancle",outCanclable);
        return bundle;
    }

    /**
     * Identical to getBundle except that the message is centred.
     */
    public static Bundle getBundleCenter(String title,String content,String cancle,String sure,boolean canclable,boolean outCanclable){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("cancle",cancle);
        bundle.putString("sure",sure);
        bundle.putBoolean("contentCenter",true);
        bundle.putBoolean("canclelable",canclable);
        bundle.putBoolean("outcancle",outCanclable);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取控件
        mTitle = (TextView) MResourceUtils.getView(mRootView, "title");
        mContent = (TextView) MResourceUtils.getView(mRootView, "content");
        mCancle = (TextView) MResourceUtils.getView(mRootView, "cancle");
        mSure = (TextView) MResourceUtils.getView(mRootView, "sure");
        //滑动条
        mMyScrollView = (MyScrollView)MResourceUtils.getView(mRootView,"scroll");
        //设置view最大高度
        int maxHeight = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)-CommUtils.dip2px(getActivity(),215);
        mMyScrollView.setMaxHeight(maxHeight);
        //接收数据
        Bundle b = getArguments();
        if(b!=null){
            String title = b.getString("title");
            String content = b.getString("content");
            String cancle = b.getString("cancle");
            String sure = b.getString("sure");
            mCanclable = b.getBoolean("canclelable");
            mOutCanclable = b.getBoolean("outcancle");
            mContentCenter = b.getBoolean("contentCenter");
            // With empty content, the text from the layout stays in place.
            if(!TextUtils.isEmpty(content)){
                mContent.setText(content);
            }
            if(mContentCenter){
                mContent.setGravity(Gravity.CENTER);
            }else{
                mContent.setGravity(Gravity.LEFT);
            }
            // The title row is removed entirely when there is no title, so no blank space is left.
            if(TextUtils.isEmpty(title)){
                mTitle.setVisibility(View.GONE);
            }else{
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(cancle)){
                mCancle.setVisibility(View.GONE);
            }else{
                mCancle.setText(cancle);
                mCancle.setVisibility(View.VISIBLE);
                // A listener is attached only to a button that is shown.
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs; with no listener set,
                        // the button simply closes it.
                        dismiss();
                        if(mBtnLister!=null){
                            mBtnLister.cancle();
                        }
                    }
                });
            }
            if(TextUtils.isEmpty(sure)){
                mSure.setVisibility(View.GONE);
            }else{
                mSure.setText(sure);
                mSure.setVisibility(View.VISIBLE);
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with cancel, the dialog closes first and then sure() is called when a
                        // listener exists.
                        dismiss();
                        if(mBtnLister!=null){
                            mBtnLister.sure();
                        }
                    }
                });
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mRootView = inflater.inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_normal"), null, false);
        dialog.setContentView(mRootView);
        // These flags are needed here because onCreateDialog runs before onActivityCreated has
        // read the arguments.
        Bundle args = getArguments();
        if(args!=null){
            mCanclable = args.getBoolean("canclelable");
            mOutCanclable = args.getBoolean("outcancle");
        }
        dialog.setCanceledOnTouchOutside(mOutCanclable);
        dialog.setCancelable(mCanclable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true to swallow the back key when the dialog is not cancelable. For
                // example, canclable false gives !false = true and the key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !mCanclable;
                } else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // Same sizing as the other dialogs: the portrait screen width minus 40 dp, with the height
        // wrapping the content.
        lay.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)- CommUtils.dip2px(getActivity(),40);
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        return dialog;
    }

    /**
     * 设置按钮监听
     * @param lister
     */
    public void setLister(BtnLister lister) {
        // The listener may be set at any point before a button is tapped, because both handlers
        // null-check it.
        mBtnLister = lister;
    }

    public interface BtnLister {
        void sure();
        void cancle();
    }
}
