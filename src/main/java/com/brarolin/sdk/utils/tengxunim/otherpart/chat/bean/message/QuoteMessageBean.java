/*
 * A text message that also carries the preview of the message it answers; message rows show that
 * preview as a quote line only when it is non-null.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ReplyPreviewBean;

/**
 * 引用了另一条消息的文字消息
 */
public class QuoteMessageBean extends TextMessageBean {
    private final ReplyPreviewBean replyPreviewBean;

    public QuoteMessageBean(ReplyPreviewBean replyPreviewBean) {
        this.replyPreviewBean = replyPreviewBean;
    }

    public ReplyPreviewBean getReplyPreviewBean() {
        return replyPreviewBean;
    }
}
