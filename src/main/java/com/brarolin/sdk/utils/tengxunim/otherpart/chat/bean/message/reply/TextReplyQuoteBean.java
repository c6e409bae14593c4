/*
 * Quote content for text messages: after the base class sets the display string, it keeps the raw
 * text and uses it as the abstract too.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TextMessageBean;

/**
 * 被回复的是文字消息时，引用其原文
 */
public class TextReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        // Runs first so a non-text message still gets the base display string as its abstract,
        // while text stays null.
        super.onProcessReplyQuoteBean(messageBean);
        if (messageBean instanceof TextMessageBean) {
            text = ((TextMessageBean) messageBean).getText();
            defaultAbstract = text;
        }
    }

    public String getText() {
        return text;
    }
}
