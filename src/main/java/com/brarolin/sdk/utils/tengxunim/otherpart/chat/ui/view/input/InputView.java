/*
 * Text input for the group chat: after inflation it finds its views by resource name, then builds
 * one of three message kinds from the typed text and hands it to the MessageHandler. The pending
 * reply and the @-mentioned users are kept here between sends and reset after each send. A reply
 * takes priority over mentions, so a reply that also contains @names is built as a reply.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ReplyPreviewBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天输入区：文字输入、@群成员、回复某条消息。本应用只发文字（文件、录像、自定义表情关闭）
 */
public class InputView extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);
    }

    private EditText inputText;
    private TextView sendBtn;
    private TextView replyPreviewText;
    private boolean sendFileDisabled;
    private boolean videoRecordDisabled;
    private boolean customFaceDisabled;
    private ReplyPreviewBean replyPreviewBean;
    // @ 的用户 id -> 昵称
    private final Map<String, String> atUsers = new LinkedHashMap<>();
    private MessageHandler messageHandler;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputText = MResourceUtils.getView(this, "chat_message_input");
        sendBtn = MResourceUtils.getView(this, "send_btn");
        replyPreviewText = MResourceUtils.getView(this, "reply_preview_txt");
        // Views are looked up here rather than in the constructor because the children exist only
        // after inflation finishes.
        sendBtn.setOnClickListener(v -> send());
        // 点回复摘要取消回复
        replyPreviewText.setOnClickListener(v -> showReplyPreview(null));
    }

    public void disableSendFileAction(boolean disable) {
        sendFileDisabled = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        videoRecordDisabled = disable;
    }

    public void disableShowCustomFace(boolean disable) {
        customFaceDisabled = disable;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setDraft(String draftText) {
        if (!TextUtils.isEmpty(draftText)) {
            inputText.setText(draftText);
        }
    }

    /**
     * 在输入框里加上 "@昵称 "，发送时仍在文字里的才算 @ 了
     */
    public void addAtUser(String userId, String nickName) {
        atUsers.put(userId, nickName);
        // Example: addAtUser("u1", "Ann") appends "@Ann " to the current text.
        inputText.append("@" + nickName + " ");
    }

    public void showReplyPreview(ReplyPreviewBean previewBean) {
        replyPreviewBean = previewBean;
        if (previewBean == null) {
            replyPreviewText.setVisibility(View.GONE);
        } else {
            replyPreviewText.setText("回复 " + previewBean.getMessageSender() + "：" + previewBean.getMessageAbstract());
            replyPreviewText.setVisibility(View.VISIBLE);
        }
    }

    public EditText getInputText() {
        return inputText;
    }

    final void send() {
        // The text is trimmed, so input of only whitespace sends nothing.
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || messageHandler == null) {
            return;
        }
        List<String> atUserList = new ArrayList<>();
        for (Map.Entry<String, String> e : atUsers.entrySet()) {
            // Example: atUsers {u1: Ann} with text "hi @Ann" gives [u1]; if "@Ann" was deleted
            // from the text, u1 is left out.
            if (text.contains("@" + e.getValue())) {
                atUserList.add(e.getKey());
            }
        }
        TUIMessageBean msg;
        if (replyPreviewBean != null) {
            msg = ChatMessageBuilder.buildReplyMessage(text, replyPreviewBean);
        } else if (!atUserList.isEmpty()) {
            msg = ChatMessageBuilder.buildTextAtMessage(atUserList, text);
        } else {
            msg = ChatMessageBuilder.buildTextMessage(text);
        }
        // Input, mentions and reply are cleared only after the handler returns, and nothing here
        // waits for the send result.
        messageHandler.sendMessage(msg);
        inputText.setText("");
        atUsers.clear();
        showReplyPreview(null);
    }
}
