/*
 * Holds one page of gift items. Item implements Parcelable, so an item can be written into a
 * Bundle or Intent and rebuilt on the other side. The Parcel constructor and writeToParcel must
 * handle the fields in exactly the same order: five strings, then one long, then four ints.
 * GiftAdapter reads name, excerpt and card_info to fill its rows.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 礼包列表（分页）
 */
public class GiftBean {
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
        private String excerpt;
        /**
         * Shown by GiftAdapter as the gift code for claimed gifts.
         */
        private String card_info;
        private String card_context;
        /**
         * Written and read as a long, so it must stay in the long slot of the parcel order.
         */
        private long end_time;
        private int card_general;
        private int card_num;
        private int remain_num;
        private int is_vip;

        public Item() {
        }

        /**
         * Reads fields in the same order writeToParcel writes them. Swapping any two reads, or
         * adding a field on only one side, shifts every later value; for example, reading an int
         * before the long would misread end_time.
         */
        protected Item(Parcel in) {
            id = in.readString();
            name = in.readString();
            excerpt = in.readString();
            card_info = in.readString();
            card_context = in.readString();
            end_time = in.readLong();
            card_general = in.readInt();
            card_num = in.readInt();
            remain_num = in.readInt();
            is_vip = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild items and arrays of items from a
         * Parcel.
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
            // 0 says the item holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire layout that the Parcel constructor reads back.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(excerpt);
            dest.writeString(card_info);
            dest.writeString(card_context);
            dest.writeLong(end_time);
            dest.writeInt(card_general);
            dest.writeInt(card_num);
            dest.writeInt(remain_num);
            dest.writeInt(is_vip);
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

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getCard_info() {
            return card_info;
        }

        public void setCard_info(String card_info) {
            this.card_info = card_info;
        }

        public String getCard_context() {
            return card_context;
        }

        public void setCard_context(String card_context) {
            this.card_context = card_context;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getCard_general() {
            return card_general;
        }

        public void setCard_general(int card_general) {
            this.card_general = card_general;
        }

        public int getCard_num() {
            return card_num;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        public int getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(int remain_num) {
            this.remain_num = remain_num;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
