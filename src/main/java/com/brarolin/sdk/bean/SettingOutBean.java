/*
 * Mutable holder of two int settings, touch and touchSize, plus an optional nested Item with cover
 * and url strings. Its getters and setters copy values without any checks.
 */
package com.brarolin.sdk.bean;

public class SettingOutBean {

    private int touch;
    private int touchSize;
    private Item video;


    public int getTouch() {
        return touch;
    }

    public int getTouchSize() {
        return touchSize;
    }

    public Item getVideo() {
        return video;
    }

    public void setTouch(int touch) {

        this.touch = touch;
    }

    public void setTouchSize(int touchSize) {
        this.touchSize = touchSize;
    }

    public void setVideo(Item item) {
        this.video = item;
    }

    /**
     * Reached through getVideo. It stays null until setVideo is called, so callers must check it
     * before reading cover or url.
     */
    public static class Item {

        private String cover;

        private String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }

}
