/*
 * Binds a plain text chat message into its row. The body text is white when the message's cloud
 * custom data marks the owner as VIP and black otherwise. The shown text is the message text, else
 * its extra, else a fixed fallback string, rendered through FaceManager's emoji handling. Text
 * selection is wired up only outside forward and reply-detail modes.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TextMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.face.FaceManager;

public class TextMessageHolder extends MessageContentHolder {

    protected TextView msgBodyText;

    public TextMessageHolder(View itemView) {
        super(itemView);
        // The view id is resolved by name at runtime through MResourceUtils, using the item view's
        // context.
        msgBodyText = itemView.findViewById(MResourceUtils.getViewId(itemView.getContext(),"msg_body_tv"));
    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(),"message_adapter_content_text");
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any other bean type returns early and leaves the views exactly as a previous binding set
        // them.
        if (!(msg instanceof TextMessageBean)) {
            return;
        }

        TextMessageBean textMessage = (TextMessageBean) msg;

        msgBodyText.setVisibility(View.VISIBLE);

        // The color is set on both branches because recycled holders would otherwise keep the last
        // row's color. Only getOwnerIsVip() == 1 gives white; null custom data or any other value
        // gives black.
        if(textMessage.getCloudCustomData() != null && textMessage.getCloudCustomData().getOwnerIsVip() == 1){
            msgBodyText.setTextColor(Color.WHITE);
        }else {
            msgBodyText.setTextColor(Color.BLACK);
        }

        // Returning true reports the long press as handled without doing anything further here.
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        boolean enableEmoji;
        // A non-null text wins even when empty; the extra is used only when text is null and the
        // extra is non-empty. The emoji flag FaceManager returns is passed on to the selection
        // helper.
        if (textMessage.getText() != null) {
            enableEmoji = FaceManager.handlerEmojiText(msgBodyText, textMessage.getText(), false);
        } else {
            if (TextUtils.isEmpty(textMessage.getExtra())) {
                enableEmoji = FaceManager.handlerEmojiText(msgBodyText, "不支持的自定义消息", false);
            } else {
                enableEmoji = FaceManager.handlerEmojiText(msgBodyText, textMessage.getExtra(), false);
            }
        }
        if (!isForwardMode && !isReplyDetailMode) {
            setSelectableTextHelper(msg, msgBodyText, position, enableEmoji);
        }
    }
}
