/*
 * Parcelable holder for an int status and three strings, version, content and url, so update
 * details can travel between Android components. writeToParcel writes status first and then the
 * strings. The Parcel constructor reads them back in the same order.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏更新信息：1 建议更新 2 强制更新
 */
public class UpdateInfoBean implements Parcelable {
    /**
     * status is 0 when unset, which is outside the values 1 and 2 listed above.
     */
    private int status;
    private String version;
    private String content;
    private String url;

    public UpdateInfoBean() {
    }

    /**
     * The constructor must read in exactly the order writeToParcel writes; changing one side alone
     * would, for example, put the version text into content.
     */
    protected UpdateInfoBean(Parcel in) {
        status = in.readInt();
        version = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public static final Creator<UpdateInfoBean> CREATOR = new Creator<UpdateInfoBean>() {
        @Override
        public UpdateInfoBean createFromParcel(Parcel in) {
            return new UpdateInfoBean(in);
        }

        @Override
        public UpdateInfoBean[] newArray(int size) {
            return new UpdateInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(version);
        dest.writeString(content);
        dest.writeString(url);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
