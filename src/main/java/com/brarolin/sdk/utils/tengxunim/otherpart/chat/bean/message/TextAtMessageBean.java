/*
 * Subtype of the text message bean that adds no members.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

public class TextAtMessageBean extends TextMessageBean {
}
