/*
 * Parcelable holder for five strings and one int, so the values can be passed between Android
 * components, for example inside an Intent. writeToParcel writes the five strings and then the
 * int. The Parcel constructor reads them back in that same order. The platform uses the CREATOR
 * field to rebuild instances on the receiving side.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领红包页面所需数据
 */
public class LingRedBean implements Parcelable {
    private String packets_id;
    private String groupId;
    private String msgId;
    private String nickName;
    private String blessStr;
    /**
     * is_log reads as 0 when it is never set.
     */
    private int is_log;

    public LingRedBean() {
    }

    /**
     * The reads must match writeToParcel field by field; adding or moving a field on only one side
     * would shift every later read onto the wrong value.
     */
    protected LingRedBean(Parcel in) {
        packets_id = in.readString();
        groupId = in.readString();
        msgId = in.readString();
        nickName = in.readString();
        blessStr = in.readString();
        is_log = in.readInt();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<LingRedBean> CREATOR = new Creator<LingRedBean>() {
        @Override
        public LingRedBean createFromParcel(Parcel in) {
            return new LingRedBean(in);
        }

        @Override
        public LingRedBean[] newArray(int size) {
            return new LingRedBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packets_id);
        dest.writeString(groupId);
        dest.writeString(msgId);
        dest.writeString(nickName);
        dest.writeString(blessStr);
        dest.writeInt(is_log);
    }

    public String getPackets_id() {
        return packets_id;
    }

    public void setPackets_id(String packets_id) {
        this.packets_id = packets_id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBlessStr() {
        return blessStr;
    }

    public void setBlessStr(String blessStr) {
        this.blessStr = blessStr;
    }

    public int getIs_log() {
        return is_log;
    }

    public void setIs_log(int is_log) {
        this.is_log = is_log;
    }
}
