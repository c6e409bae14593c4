/*
 * getReplyQuoteBeanClass on TUIMessageBean names this class by default; onProcessReplyQuoteBean
 * fills defaultAbstract from the message's display string, and subclasses may overwrite the field
 * afterwards.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.reply;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

import java.io.Serializable;

/**
 * 被回复消息在回复里显示的内容；默认是它的摘要
 */
public class TUIReplyQuoteBean implements Serializable {
    protected String defaultAbstract;

    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        defaultAbstract = messageBean.onGetDisplayString();
    }

    public String getDefaultAbstract() {
        return defaultAbstract;
    }
}
