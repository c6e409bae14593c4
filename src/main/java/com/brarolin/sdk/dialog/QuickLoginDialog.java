/*
 * Shows guest-account details with a button that saves a screenshot of the dialog into the device
 * gallery. The confirm button runs showNotice, which checks the camera and storage permissions
 * and, if they are missing, first shows the SDK's permission explanation dialog before calling
 * savePic. savePic requests the permissions through XXPermissions and, once every one is granted,
 * renders mRootView to a bitmap and inserts it into MediaStore. The cancel button dismisses the
 * dialog and calls BtnLister.click, while back presses and outside touches are ignored.
 */
package com.brarolin.sdk.dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import com.brarolin.sdk.weight.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 *游客账号弹窗
 */

public class QuickLoginDialog extends DialogFragment {

    private TextView mContent,mCancle,mSure;

    /**
     * Created in onCreateDialog, then used for view lookups and as the screenshot source in
     * savePic.
     */
    View mRootView;

    BtnLister mBtnLister;

    private MyScrollView mMyScrollView;

    public static Bundle getBundle(String content){
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        return bundle;
    }

    final void savePic(){
        // Must stay the same list that showNotice checks, so the explanation and the actual
        // request cover the same permissions.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XXPermissions.with(getActivity())
                .permission(permissionList)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Saving happens only when every requested permission was granted; a
                        // partial grant does nothing here.
                        if(all){
                            mRootView.setDrawingCacheEnabled(true);
                            mRootView.buildDrawingCache();
                            // The bitmap is copied from the drawing cache because the cache is
                            // destroyed on the next line; the copy is what gets saved.
                            Bitmap bmp =Bitmap.createBitmap(mRootView.getDrawingCache());
                            mRootView.destroyDrawingCache();
                            mRootView.setDrawingCacheEnabled(false);
                            // insertImage stores the bitmap with the same title and description
                            // and returns the new entry's URI as a string.
                            String url = MediaStore.Images.Media.insertImage(
                                    SdkManager.getApplicationContext().getContentResolver(), bmp, "游客登录信息", "游客登录信息");
                            // A null or empty return means the insert failed; the user is told so
                            // and the listener is notified.
                            if(TextUtils.isEmpty(url)){
                                CommUtils.showToast(getActivity(),"保存失败");
                                if(mBtnLister!=null){
                                    mBtnLister.click();
                                }
                            }else{
                                CommUtils.showToast(getActivity(),"保存成功");
                            }
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The denial toast is shown only when the denied list is non-empty.
                        if(permissions!=null&&permissions.size()>0){
                            CommUtils.showToast(getActivity(),"获取权限失败，请授予相机和存储权限");
                        }
                    }
                });
        if(mBtnLister!=null){
            mBtnLister.click();
        }
    }

    /**
     * Builds the explanation text by appending each permission description on a numbered line. For
     * example, with two entries the text ends with "\n1." followed by the camera line and "\n2."
     * followed by the storage line.
     */
    final void showNotice(){
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissionCnList = new ArrayList<>();
        permissionCnList.add("相机权限-拍摄屏幕账号密码界面");
        permissionCnList.add("存储权限-缓存图片到存储卡");
        int mPermissionItemSize = permissionCnList.size();
        //提示内容，动态权限
        String content = "为保存账号密码截图去相册，游戏将申请以下个权限：";
        if(mPermissionItemSize>0){
            for(int i=0;i<permissionCnList.size();i++){
                content += "\n"+(i+1)+"."+permissionCnList.get(i);
            }
        }
        // isGranted is checked over the whole list, so one missing permission is enough to show
        // the explanation dialog. Its success callback continues into savePic, the same path taken
        // when everything is already granted.
        if(!XXPermissions.isGranted(getActivity(), permissionList)){
            //没有这些权限，弹窗提示
            SdkManager.getInstance().permissionDialogShow(getActivity(), permissionList, content, new PermissionLister() {
                @Override
                public void permissionFail() {
                    CommUtils.showToast(getActivity(),"获取权限失败，请授予相机和存储权限");
                }

                @Override
                public void permissionSuccess() {
                    savePic();
                }
            });
        }else{
            savePic();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取控件
        mContent = (TextView) MResourceUtils.getView(mRootView, "account_txt");
        mCancle = (TextView) MResourceUtils.getView(mRootView, "cancle");
        mSure = (TextView) MResourceUtils.getView(mRootView, "sure");
        //滑动条
        mMyScrollView = (MyScrollView) MResourceUtils.getView(mRootView,"scroll");
        //设置view最大高度
        int maxHeight = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT)-CommUtils.dip2px(getActivity(),215);
        mMyScrollView.setMaxHeight(maxHeight);
        //接收数据
        Bundle b = getArguments();
        // Both button listeners are attached inside this check, so a dialog shown without
        // arguments has buttons that do nothing.
        if(b!=null){
            String content = b.getString("content");
            if(!TextUtils.isEmpty(content)){
                mContent.setText(content);
            }
            mCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes first, and then the listener learns that the user has
                    // moved on.
                    dismiss();
                    if(mBtnLister!=null){
                        mBtnLister.click();
                    }
                }
            });
            // Confirm does not dismiss the dialog; it stays visible so that the view can be
            // captured as the screenshot.
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //本地存一份系统，方便找
                    showNotice();
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mRootView = inflater.inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_quick_login"), null, false);
        dialog.setContentView(mRootView);
        // Outside touches and the back key cannot close the dialog; the back key is also consumed
        // by the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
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
        // Every call site null-checks the listener, so leaving it unset only skips the
        // notifications.
        mBtnLister = lister;
    }

    public interface BtnLister {
        void click();
    }
}
