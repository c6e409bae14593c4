package com.brarolin.sdk.utils.tengxunim.otherpart.chat.component.camera;

import android.app.Activity;

/**
 * 聊天拍照页（本应用关闭了拍照发送，只作为浮窗需忽略的页面类型）
 */
public class CameraActivity extends Activity {
}
