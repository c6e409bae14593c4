/*
 * Process-wide holder for settings: an enabled flag, a location, a size level, a video URL and a
 * cover. The single instance is created when getInstance is first called. setSize stores the value
 * first and then calls LinePointUtils.setSizePosition, so the new size is already readable there.
 * getSizeInPx turns the level into pixels using SdkManager's application context.
 */
package com.brarolin.sdk.utils;

public class LinePointSetting {

    private boolean enabled = true;
    private int location = 1;
    private int size = 1; // 0 for small, 1 for middle, 2 for large
    private String videoUrl;
    private String videoCover;

    /**
     * The JVM initializes INSTANCE once, thread-safely, when SettingHolder is first loaded by
     * getInstance.
     */
    private static class SettingHolder {
        private static final LinePointSetting INSTANCE = new LinePointSetting();
    }

    public static final LinePointSetting getInstance() {
        return SettingHolder.INSTANCE;
    }

    public void setSize(int size) {
        // Assigned before the LinePointUtils call so that code sees the new size.
        this.size = size;
        LinePointUtils.getInstance().setSizePosition();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSize() {
        return size;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getSizeInPx() {
        // Levels 0, 1 and 2 map to 26, 32 and 38 dp. Any other level, such as 5, falls back to
        // 32dp. CommUtils.dip2px then converts the result to pixels.
        int dp = 32;
        int size = getSize();
        if (size == 0) dp = 26;
        else if (size == 1) dp = 32;
        else if (size == 2) dp = 38;
        return CommUtils.dip2px(SdkManager.getApplicationContext(), dp);
    }

    public int getLocation() {
        return location;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }
}
