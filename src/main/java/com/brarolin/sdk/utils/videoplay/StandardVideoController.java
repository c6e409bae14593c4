/*
 * Adds nothing to the platform MediaController; IjkVideoView.setVideoController takes this type.
 */
package com.brarolin.sdk.utils.videoplay;

import android.content.Context;
import android.widget.MediaController;

/**
 * 标准控制条(播放 / 暂停、进度),交给系统的 MediaController
 */
public class StandardVideoController extends MediaController {

    public StandardVideoController(Context context) {
        super(context);
    }
}
