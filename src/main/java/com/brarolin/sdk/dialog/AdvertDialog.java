/*
 * Full-screen dialog that shows the logged-in user's advert image with a close icon. Tapping the
 * image opens the advert url in an external viewer, with user, channel, device and game parameters
 * appended. The constructor does all the setup: it inflates the layout, stretches the window,
 * sizes the image by orientation, loads both images and attaches the two click handlers. Each tap
 * reads the url again, so the value current at tap time is the one used.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolin.sdk.utils.AesCipher;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.GlobalConfig;
import com.brarolin.sdk.utils.HashUtils;
import com.brarolin.sdk.utils.MResourceUtils;

/**
 * Full-screen advert dialog. GlobalConfig.userLogin and its adverts must be non-null before
 * construction and at every tap, because both are read without checks.
 */
public class AdvertDialog extends Dialog {

    private View mRootView;

    public AdvertDialog(Context context) {
        super(context, MResourceUtils.getStyleId(context, "MyDialogFullTranslucent"));

        mRootView = LayoutInflater.from(context).inflate(MResourceUtils.getLayoutId(context, "dialog_advert"), null, false);
        this.setContentView(mRootView);

        Window dialogWindow = getWindow();
        // Zero decor padding and MATCH_PARENT in both directions let the window cover the screen.
        // The attributes take effect only once they are written back with setAttributes.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        ImageView img_center = (ImageView) MResourceUtils.getView(mRootView, "img_center");
        ImageView img_delete = (ImageView) MResourceUtils.getView(mRootView, "img_delete");

        // The cast requires img_center's parent in dialog_advert to be a RelativeLayout, otherwise
        // a ClassCastException is thrown here. The params are changed in place and apply when the
        // view is next laid out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_center.getLayoutParams();
        // Landscape: height is screenHeight minus 60dp and the width follows the image. Otherwise
        // the width is set from screenWidth minus 60dp and the height follows. Example: 1080 px
        // at density 3 gives 1080 - 180 = 900 px.
        if (GlobalConfig.screenWidth > GlobalConfig.screenHeight) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = GlobalConfig.screenHeight - CommUtils.dip2px(context, 60);
        } else {
            params.width = GlobalConfig.screenWidth - CommUtils.dip2px(context, 60);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        CommUtils.loadImgDefault(context, GlobalConfig.userLogin.getAdverts().getImage(), img_center, MResourceUtils.getDrawableId(context, "default_img_heng"));
        CommUtils.loadImgDefault(context, GlobalConfig.userLogin.getAdverts().getClose(), img_delete, MResourceUtils.getDrawableId(context, "icon_cancle_cha"));

        img_delete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertDialog.this.dismiss();
            }
        });

        img_center.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null url makes the tap do nothing and leaves the dialog open.
                String url = GlobalConfig.userLogin.getAdverts().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The token is a hash of AesCipher.key joined with the user id, so it changes
                    // whenever the user id changes.
                    String token = HashUtils.hash(AesCipher.key + CommUtils.getUserId());
                    String keyGameId = GlobalConfig.channelId;
                    String userId = CommUtils.getUserId();
                    String cpsName = CommUtils.getChannelId();
                    String imei = CommUtils.getDeviceId();
                    String appId = GlobalConfig.gameId;
                    String backUrl = "";

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Parameters are joined by plain string concatenation in a fixed order. Note
                    // that gameId carries GlobalConfig.channelId, while appId carries
                    // GlobalConfig.gameId.
                    intent.setData(Uri.parse(url +
                            "?token=" + token +
                            "&gameId=" + keyGameId +
                            "&userId=" + userId +
                            "&cpsName=" + cpsName +
                            "&deviceType=Android" +
                            "&imei=" + imei +
                            "&appId=" + appId +
                            "&backUrl=" + backUrl));
                    // If no activity handles the url, startActivity throws
                    // ActivityNotFoundException and the dismiss below is never reached.
                    context.startActivity(intent);
                    AdvertDialog.this.dismiss();
                }
            }
        });
    }
}
