/*
 * Puts the text on the view unchanged and always returns false, because no emoji is turned into an
 * image.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.face;

import android.widget.TextView;

/**
 * 表情处理。本应用关闭了自定义表情（disableShowCustomFace），没有表情图，文字原样显示
 */
public class FaceManager {

    /**
     * 把文字放进 textView，返回其中是否有换成图片的表情
     */
    public static boolean handlerEmojiText(TextView textView, String text, boolean typing) {
        textView.setText(text);
        return false;
    }
}
