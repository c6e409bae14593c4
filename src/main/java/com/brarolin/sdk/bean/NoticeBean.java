/*
 * Holds a list of Item entries. Only Item is Parcelable, so single entries can be passed between
 * Android components but the outer wrapper cannot. Item writes id, name and content as strings and
 * then addtime as a long. Its Parcel constructor reads them back in that order, and the platform
 * uses CREATOR to rebuild it.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 游戏公告
 */
public class NoticeBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item implements Parcelable {
        private String id;
        private String name;
        private String content;
        /**
         * addtime is a long with no unit fixed in this class, and it is 0 when never assigned.
         */
        private long addtime;

        public Item() {
        }

        /**
         * The reads must mirror writeToParcel field by field, because a mismatch would misalign
         * every value that follows.
         */
        protected Item(Parcel in) {
            id = in.readString();
            name = in.readString();
            content = in.readString();
            addtime = in.readLong();
        }

        /**
         * The platform finds this public static field by name to rebuild single items, and it
         * builds arrays through newArray.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(content);
            dest.writeLong(addtime);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
