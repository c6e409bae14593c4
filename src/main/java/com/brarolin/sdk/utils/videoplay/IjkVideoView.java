/*
 * Wraps the platform VideoView in a frame, with a white title TextView laid over its top edge, and
 * adds resume-from-last-position. setUrl hands the parsed URI to the inner view. start seeks to a
 * stored position before playing, and pause and release store the current position first. Stored
 * positions live in one static map keyed by URL and shared by every instance. They are read or
 * written only while the current PlayerConfig has savingProgress set.
 */
package com.brarolin.sdk.utils.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dueeeke.videoplayer.player.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放视图,交给系统的 VideoView(SurfaceView + MediaPlayer 硬解)
 */
public class IjkVideoView extends FrameLayout {

    /** savingProgress 时各地址上次播到的位置(毫秒) */
    private static final Map<String, Integer> PROGRESS = new HashMap<>();

    private final VideoView mVideoView;
    private final TextView mTitleView;
    /**
     * Default config built with no builder options; setPlayerConfig replaces it wholesale.
     */
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private String mUrl;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // The video is added first, so the title added next draws above it.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
        // Only the disabled case touches the inner view; a config with focus enabled leaves the
        // view's current focus request as it is.
        if (!playerConfig.enableAudioFocus) {
            mVideoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    public void setVideoController(StandardVideoController controller) {
        // Anchoring to this frame positions the controller bar against the whole view, title
        // included.
        controller.setAnchorView(this);
        mVideoView.setMediaController(controller);
    }

    public void setUrl(String url) {
        // mUrl is also the key into PROGRESS, so a saved position is found only when the same URL
        // string is set again.
        mUrl = url;
        mVideoView.setVideoURI(Uri.parse(url));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void start() {
        // Example: pausing at 42000 ms on url A stores 42000; a later setUrl(A) then start seeks
        // to 42000 before playing.
        if (mPlayerConfig.savingProgress && PROGRESS.containsKey(mUrl)) {
            mVideoView.seekTo(PROGRESS.get(mUrl));
        }
        mVideoView.start();
    }

    public void pause() {
        // Saved before pausing so getCurrentPosition reads the point where playback stopped.
        saveProgress();
        mVideoView.pause();
    }

    /** 暂停后接着播;还没设过地址则什么也不做 */
    public void resume() {
        if (mUrl != null) {
            // Going through start means a saved position is sought before playback continues.
            start();
        }
    }

    public void release() {
        // Saved before stopPlayback, since the position is read from the inner view while it still
        // holds the stream.
        saveProgress();
        mVideoView.stopPlayback();
    }

    private void saveProgress() {
        if (mPlayerConfig.savingProgress && mUrl != null) {
            PROGRESS.put(mUrl, mVideoView.getCurrentPosition());
        }
    }
}
