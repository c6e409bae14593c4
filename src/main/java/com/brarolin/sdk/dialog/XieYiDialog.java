/*
 * Shows a modal agreement prompt whose text holds four tappable titles, each passing its title and
 * an AgreementUrls address to a BtnClick listener. onCreateDialog inflates the layout into
 * mRootView and sizes the window. onActivityCreated then finds the text views in that root, builds
 * the spans and wires the two buttons, so it needs the dialog to have been created first.
 * Confirming reports status 1 and calls clickSure; refusing reports -1 and ends the process.
 * setClickLister must be called before the user can tap anything, because every tap path uses
 * mBtnClick without a null check.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.api.AgreementUrls;

public class XieYiDialog extends DialogFragment {

    /**
     * Inflated in onCreateDialog and read in onActivityCreated; it stays null until the dialog has
     * been created.
     */
    private View mRootView;
    /**
     * Set only through setClickLister, and used by the sure button and all four title spans.
     */
    BtnClick mBtnClick;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up by id name inside mRootView, so the dialog_xieyi layout must contain
        // all three names.
        TextView txt_sure = (TextView) MResourceUtils.getView(mRootView, "sure_txt");
        TextView txt_cancle = (TextView) MResourceUtils.getView(mRootView, "cancle_txt");
        TextView txt_content = (TextView) MResourceUtils.getView(mRootView, "content_txt");

        String content = "欢迎下载游戏，我们非常重视个人信息和隐私保护。在使用游戏前，请详细阅读并理解 " +
                "《第三方信息共享清单》和《儿童隐私保护协议》及《用户隐私协议》和《用户注册协议》，" +
                "以帮助您了解我们提供的服务，以及如何收集、处理您的个人信息：\n" +
                "1.体验游戏时，我们可能会申请收集您的设备信息（如设备型号、设备MAC地址、IMEI、MEID、软件版本号、已安装应用列表、运行中进程、等）用于识别设备、进行信息推送和安全封控。\n" +
                "2.为方便您更新游戏资源、使用游客登录截图及语音聊天等功能，我们需要申请存储、相机、相册、麦克风等权限。";

        // Offsets cover the four bracketed agreement titles in the text above
        SpannableStringBuilder style1 = new SpannableStringBuilder(content);
        // Span ends are exclusive, so 39 to 50 covers the eleven characters from the opening to
        // the closing bracket of the first title. The next title starts at 51, after the
        // one-character joiner at 50. Editing any text before or inside the titles shifts these
        // ranges.
        style1.setSpan(new PartOneClick(),39, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(new PartTwoClick(),51, 61, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style1.setSpan(new PartThreeClick(),62, 70,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style1.setSpan(new PartFourClick(),71,79, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Fully transparent, so a tapped title shows no selection highlight.
        txt_content.setHighlightColor(Color.parseColor("#00000000"));
        txt_content.setText(style1);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is to report status 1, dismiss, and only then notify the listener.
                ThirdSdkReport.setBaiduPrivacyStatus(1);
                dismiss();
                mBtnClick.clickSure();
            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdSdkReport.setBaiduPrivacyStatus(-1);
                dismiss();
                // Ends the whole process right after dismissal, and the listener gets no call for
                // a refusal.
                System.exit(0);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style and the layout are resolved by name at runtime through MResourceUtils.
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(
                MResourceUtils.getLayoutId(getActivity(), "dialog_xieyi"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, and back presses consumed below, the two buttons are the only way
        // to close the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of back, so back never reaches the
                // dialog; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp =  dialogWindow.getAttributes();
        // Uses the shorter screen side so the width fits in either orientation; for a 1080 by 2340
        // screen it is 1080.
        int sjWidth = GlobalConfig.screenWidth > GlobalConfig.screenHeight ?
                GlobalConfig.screenHeight : GlobalConfig.screenWidth;
        lp.width = sjWidth;
        // The height is that side minus the pixels CommUtils.dip2px returns for 80; if that is
        // 240, the example gives 840.
        lp.height = sjWidth-CommUtils.dip2px(getActivity(), 80.0F);

        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Each span opens one agreement through stepDetail and leaves the dialog open. updateDrawState
     * keeps the default link paint but recolours it and drops the underline.
     */
    private class PartOneClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("第三方信息共享清单",AgreementUrls.thirdInfoUrl);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(Color.parseColor("#FAAF3B"));
            paint.setUnderlineText(false);
        }
    }

    /**
     * Same pattern as PartOneClick, for the range 51 to 61.
     */
    private class PartTwoClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("儿童隐私保护协议",AgreementUrls.childPrivacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(Color.parseColor("#FAAF3B"));
            paint.setUnderlineText(false);
        }
    }

    private class PartThreeClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("用户隐私协议",AgreementUrls.userPrivacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(Color.parseColor("#FAAF3B"));
            paint.setUnderlineText(false);
        }
    }

    private class PartFourClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("用户注册协议",AgreementUrls.userRegisterUrl);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(Color.parseColor("#FAAF3B"));
            paint.setUnderlineText(false);
        }
    }


    /**
     * Replaces any earlier listener; there is no null check, so passing null makes later taps
     * fail.
     */
    public void setClickLister(BtnClick btnClick){
        mBtnClick = btnClick;
    }

    /**
     * clickSure runs after the dialog has been dismissed; stepDetail receives a display title and
     * a URL while the dialog stays up.
     */
    public interface BtnClick{
        void clickSure();
        void stepDetail(String title,String url);
    }
}
