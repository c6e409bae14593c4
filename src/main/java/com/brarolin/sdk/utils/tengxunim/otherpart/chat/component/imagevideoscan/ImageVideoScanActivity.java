package com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.imagevideoscan;

import android.app.Activity;

/**
 * 聊天图片/视频浏览页（本应用不发图片视频，只作为浮窗需忽略的页面类型）
 */
public class ImageVideoScanActivity extends Activity {
}
