/*
 * Holds the text of a chat message. onProcessMessage copies the text element's string into the
 * text field and passes it to setExtra. The same string is used as the display string, and text is
 * the reply-quote class.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply.TUIReplyQuoteBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply.TextReplyQuoteBean;
import com.tencent.imsdk.v2.V2TIMMessage;

public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    public String getText() {
        return text;
    }

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Without a text element, the field keeps its earlier value, possibly null, and that value
        // still goes to setExtra.
        if (v2TIMMessage.getTextElem() != null) {
            text = v2TIMMessage.getTextElem().getText();
        }
        setExtra(text);
    }

    public void setText(String text) {
        this.text = text;
    }
}
