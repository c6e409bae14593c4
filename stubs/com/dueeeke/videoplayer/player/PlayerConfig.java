// Stand-in for the DueeeKe video player's PlayerConfig (com.dueeeke.videoplayer), which is not served:
// the called members only; IjkVideoView reads these switches.
package com.dueeeke.videoplayer.player;

/**
 * 播放器设置
 */
public class PlayerConfig {

    public final boolean enableCache;
    public final boolean enableMediaCodec;
    public final boolean usingSurfaceView;
    public final boolean savingProgress;
    public final boolean enableAudioFocus;

    private PlayerConfig(Builder builder) {
        enableCache = builder.enableCache;
        enableMediaCodec = builder.enableMediaCodec;
        usingSurfaceView = builder.usingSurfaceView;
        savingProgress = builder.savingProgress;
        enableAudioFocus = builder.enableAudioFocus;
    }

    public static class Builder {

        private boolean enableCache;
        private boolean enableMediaCodec;
        private boolean usingSurfaceView;
        private boolean savingProgress;
        private boolean enableAudioFocus = true;

        /** 边播放边缓存 */
        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        /** 硬解码 */
        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        /** 保存播放进度,下次从该处接着播 */
        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            enableAudioFocus = false;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
