/*
 * Serializable record of a shared video message. It holds the video's text, moment id, url and
 * cover, the game it belongs to, and the publisher's id, name and avatar. All ten fields are
 * strings with plain getters and setters and none is checked, so each may be null or empty.
 * MSG_TYPE_VIDEO is a type code that this class never reads.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

public class VideoShareChatBean implements Serializable {

    /**
     * 视频分享消息
     */
    public static final int MSG_TYPE_VIDEO = 100030;


    /**
     * Fixed serial id. Instances serialized earlier keep deserializing as long as this value stays
     * the same and the field types stay compatible.
     */
    private static final long serialVersionUID = -1428292364518731286L;

    private String content;//视频简介
    private String monment_id;//视频动态id
    private String video_url;//视频地址
    private String video_cover;//视频封面
    private String game_id;//参与游戏id
    private String game_icon;//参与游戏图标
    private String game_name;//参与游戏名称
    /**
     * The publisher id is kept as a string and never parsed, so a non-numeric id passes through
     * unchanged.
     */
    private String publisher_uid;//视频发布者用户Id
    private String publisher_name;//视频发布者用户昵称
    private String publisher_avatar;//视频发布者头像


    public String getContent() {
        return content;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getMonment_id() {
        return monment_id;
    }

    public String getPublisher_avatar() {
        return publisher_avatar;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPublisher_uid() {
        return publisher_uid;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setMonment_id(String monment_id) {
        this.monment_id = monment_id;
    }

    public void setPublisher_avatar(String publisher_avatar) {
        this.publisher_avatar = publisher_avatar;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public void setPublisher_uid(String publisher_uid) {
        this.publisher_uid = publisher_uid;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

}
