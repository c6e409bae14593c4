/*
 * Renders a chat message that shares a short video as a tappable card. The message's data string
 * is a JSON envelope whose "data" field holds a second JSON text, which Gson turns into a
 * VideoShareChatBean. That bean fills a game header, optional text, a video cover and a publisher
 * row. The layout and every view id are looked up by name at runtime, so the names in the
 * constructor must exist in the layout returned by getVariableLayout. Tapping the card opens the
 * game box for the shared video, but only when the bean carries a game id.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.StepBoxBean;
import com.brarolin.sdk.bean.VideoShareChatBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.recycleview.glide.glide.Glide;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.SmallVideoMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.weight.ShadeImageView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SmallVideoMessageHolder extends MessageContentHolder {
    View view;
    ShadeImageView game_img;
    TextView game_txt;
    TextView content_txt;
    ImageView video_img;
    TextView owner_name;
    ShadeImageView owner_avatar;
    private RelativeLayout all_rel;
    public SmallVideoMessageHolder(View itemView) {
        super(itemView);
        view = itemView;
        // Each id is resolved from its string name through the application context rather than a
        // generated R constant.
        game_img = (ShadeImageView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "game_img"));
        game_txt = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "game_txt"));
        content_txt = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "content_txt"));
        video_img = (ImageView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "video_img"));
        owner_name = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "owner_name"));
        owner_avatar = (ShadeImageView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "owner_avatar"));
        all_rel =
                (RelativeLayout) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "all_rel"));
    }
    @Override
    public int getVariableLayout() {
        // The layout is found by its resource name, so renaming the layout file breaks this
        // lookup.
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_share_small_video");
    }
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // The cast sits outside the try, so binding any other message type to this holder throws a
        // ClassCastException to the caller.
        SmallVideoMessageBean customMessage = (SmallVideoMessageBean) msg;
        String strData = customMessage.getData();

        try {
            // getString throws a JSONException when the "data" key is missing, and the catch below
            // handles it, so no view is updated.
            JSONObject jsonObject = new JSONObject(strData);
            strData = jsonObject.getString("data");
            VideoShareChatBean shareChatBean = new Gson().fromJson(strData, VideoShareChatBean.class);
            if (shareChatBean != null) {
                // Radii are given in dp and converted to pixels: 4dp corners for the game icon and
                // 30dp for the publisher avatar.
                game_img.setRadius(CommUtils.dip2px(view.getContext(), 4.0F));
                owner_avatar.setRadius(CommUtils.dip2px(view.getContext(), 30.0F));
                game_txt.setText("" + shareChatBean.getGame_name());
                // A null icon URL is replaced by an empty string, and default_img is shown while
                // loading and when loading fails.
                Glide.with(view.getContext())
                        .load(shareChatBean.getGame_icon() == null ? "" : shareChatBean.getGame_icon())
                        .error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .into(game_img);

                // A null or empty content hides the text. The else branch sets VISIBLE again
                // because a recycled holder may still be hidden from an earlier message.
                if (TextUtils.isEmpty(shareChatBean.getContent())) {
                    content_txt.setVisibility(View.GONE);
                } else {
                    content_txt.setText(shareChatBean.getContent());
                    content_txt.setVisibility(View.VISIBLE);
                }
                Glide.with(view.getContext())
                        .load(shareChatBean.getVideo_cover() == null ? "" : shareChatBean.getVideo_cover())
                        .error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .into(video_img);
                owner_name.setText("" + shareChatBean.getPublisher_name());
                Glide.with(view.getContext())
                        .load(shareChatBean.getPublisher_avatar() != null ? shareChatBean.getPublisher_avatar() : "")
                        .error(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .placeholder(MResourceUtils.getDrawableId(SdkManager.getApplicationContext(), "default_img"))
                        .into(owner_avatar);

                // A new listener is set on every bind, so it captures the bean of the message
                // currently shown.
                all_rel.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(shareChatBean.getGame_id())) {
                        StepBoxBean stepBoxBean = new StepBoxBean();
                        // The flag selects the small-video page, and the three parameters carry
                        // the game id, moment id and publisher uid, in that order.
                        stepBoxBean.setStepInFlag("SMALL_VIDEO_PAGE");
                        stepBoxBean.setPara1(shareChatBean.getGame_id());
                        stepBoxBean.setPara2(shareChatBean.getMonment_id());
                        stepBoxBean.setPara3(shareChatBean.getPublisher_uid());
                        CommUtils.startGameBox(view.getContext(), stepBoxBean);
                    }
                });


            }
        } catch (Exception e) {
            // Any failure while parsing or binding is only printed, so views keep whatever they
            // showed before.
            e.printStackTrace();
        }



    }
}
