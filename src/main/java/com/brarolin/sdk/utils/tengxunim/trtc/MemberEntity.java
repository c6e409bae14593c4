package com.brarolin.sdk.utils.tengxunim.trtc;

import java.io.Serializable;

/**
 * One user of a voice room: on a seat or in the audience, with the mute set by the anchor.
 */
public class MemberEntity implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private boolean mute;
    private boolean selected;

    public MemberEntity(String userId, String userName, String userAvatar) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
