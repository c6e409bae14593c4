/*
 * Quote message that also records the root message ID taken from the reply preview; the ID is
 * fixed at construction because the field is final.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.ReplyPreviewBean;

/**
 * <p>描述：(回复消息Bean)</p>
 */
public class ReplyMessageBean extends QuoteMessageBean {
    private final String msgRootId;

    public ReplyMessageBean(ReplyPreviewBean previewBean) {
        super(previewBean);
        this.msgRootId = previewBean.getMessageRootID();
    }

    public String getMsgRootId() {
        return msgRootId;
    }
}
