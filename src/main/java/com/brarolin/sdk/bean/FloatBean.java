/*
 * Stores a set of plain values and five nested beans in an Android Parcel so they can be rebuilt
 * later. The Parcel constructor and writeToParcel work as a pair. writeToParcel writes six para
 * fields, the auto-login flag and five nested Parcelable beans in a fixed order, and the
 * constructor reads them back in exactly that order, so the two lists must always change together.
 * The nested PayBean uses the same pattern for its eight string fields.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatBean implements Parcelable{
    /**
     * A Parcel stores no field names, only a stream of values. If the order of reads here drifts
     * from the order of writes in writeToParcel, every later read picks up the wrong value.
     */
    protected FloatBean(Parcel in) {
        para1 = in.readString();
        para2 = in.readString();
        para3 = in.readInt();
        para4 = in.readString();
        // A byte of 0 gives false and any other byte gives true, which matches the 1 or 0 that
        // writeToParcel writes.
        para5 = in.readByte() != 0;
        para6 = in.readString();
        mAutiLogin = in.readByte() != 0;
        // Each nested bean is read with a class loader so the Parcel can find that type's CREATOR.
        // A null written by writeParcelable comes back as null.
        payBean = in.readParcelable(PayBean.class.getClassLoader());
        giftBean = in.readParcelable(GiftBean.Item.class.getClassLoader());
        updateBean = in.readParcelable(UpdateInfoBean.class.getClassLoader());
        noticeBean = in.readParcelable(NoticeBean.Item.class.getClassLoader());
        lingRedBean = in.readParcelable(LingRedBean.class.getClassLoader());
    }
    /**
     * The Android framework uses this factory to rebuild FloatBean instances and arrays from a
     * Parcel. It must be public, static and named CREATOR.
     */
    public static final Creator<FloatBean> CREATOR = new Creator<FloatBean>() {
        @Override
        public FloatBean createFromParcel(Parcel in) {
            return new FloatBean(in);
        }

        @Override
        public FloatBean[] newArray(int size) {
            return new FloatBean[size];
        }
    };



    /**
     * Use this no-argument constructor to build an instance in code. Every field starts at null, 0
     * or false until its setter runs.
     */
    public FloatBean( ){
    }


    private String para1;
    private String para2;
    private int para3;
    private String para4;
    private boolean para5;
    private String para6;
    /**
     * In the Parcel this flag travels as a byte after para6, not next to para5.
     */
    private boolean mAutiLogin;
    private PayBean payBean;
    private GiftBean.Item giftBean;
    private UpdateInfoBean updateBean;
    private NoticeBean.Item noticeBean;
    private LingRedBean lingRedBean;


    public LingRedBean getLingRedBean() {
        return lingRedBean;
    }

    public GiftBean.Item getGiftBean() {
        return giftBean;
    }

    public NoticeBean.Item getNoticeBean() {
        return noticeBean;
    }

    public String getPara1() {
        return para1;
    }

    public String getPara2() {
        return para2;
    }

    public int getPara3() {
        return para3;
    }

    public String getPara4() {
        return para4;
    }

    public String getPara6() {
        return para6;
    }

    public PayBean getPayBean() {
        return payBean;
    }

    public UpdateInfoBean getUpdateBean() {
        return updateBean;
    }

    public boolean isPara5() {
        return para5;
    }

    public boolean ismAutiLogin() {
        return mAutiLogin;
    }

    public void setGiftBean(GiftBean.Item giftBean) {
        this.giftBean = giftBean;
    }

    public void setLingRedBean(LingRedBean lingRedBean) {
        this.lingRedBean = lingRedBean;
    }

    public void setNoticeBean(NoticeBean.Item noticeBean) {
        this.noticeBean = noticeBean;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public void setPara3(int para3) {
        this.para3 = para3;
    }

    public void setPara4(String para4) {
        this.para4 = para4;
    }

    public void setPara5(boolean para5) {
        this.para5 = para5;
    }

    public void setPara6(String para6) {
        this.para6 = para6;
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }

    public void setUpdateBean(UpdateInfoBean updateBean) {
        this.updateBean = updateBean;
    }

    public void setmAutiLogin(boolean mAutiLogin) {
        this.mAutiLogin = mAutiLogin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no special contents to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is para1, para2, para3, para4, para5, para6, mAutiLogin, payBean,
        // giftBean, updateBean, noticeBean, lingRedBean. It must match the read order in the
        // Parcel constructor.
        dest.writeString(para1);
        dest.writeString(para2);
        dest.writeInt(para3);
        dest.writeString(para4);
        // Each boolean becomes one byte: true writes 1 and false writes 0.
        dest.writeByte((byte) (para5 ? 1 : 0));
        dest.writeString(para6);
        dest.writeByte((byte) (mAutiLogin ? 1 : 0));
        // writeParcelable stores the bean's class name before its fields, which is why the reading
        // side needs a class loader. The flags are passed through unchanged.
        dest.writeParcelable(payBean, flags);
        dest.writeParcelable(giftBean, flags);
        dest.writeParcelable(updateBean, flags);
        dest.writeParcelable(noticeBean, flags);
        dest.writeParcelable(lingRedBean, flags);
    }


    /**
     * A nested Parcelable holder for eight strings. Its Parcel constructor and writeToParcel share
     * the order roleId, serverId, productName, productDesc, originalPrice, attach, userId,
     * altAccount.
     */
    public static class PayBean implements Parcelable{
        /**
         * Reads in the same order as this class's writeToParcel. Each readString returns null
         * wherever a null was written.
         */
        protected PayBean(Parcel in) {
            roleId = in.readString();
            serverId = in.readString();
            productName = in.readString();
            productDesc = in.readString();
            // originalPrice is kept as a string, so parcelling involves no number parsing or
            // rounding.
            originalPrice = in.readString();
            attach = in.readString();
            userId = in.readString();
            altAccount = in.readString();
        }

        /**
         * Use this public no-argument constructor to build a PayBean in code before filling it
         * through the setters.
         */
        public  PayBean(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleId);
            dest.writeString(serverId);
            dest.writeString(productName);
            dest.writeString(productDesc);
            dest.writeString(originalPrice);
            dest.writeString(attach);
            dest.writeString(userId);
            dest.writeString(altAccount);
        }

        /**
         * FloatBean's readParcelable finds this field by name through the class loader it is given
         * and uses it to rebuild PayBean.
         */
        public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
            @Override
            public PayBean createFromParcel(Parcel in) {
                return new PayBean(in);
            }

            @Override
            public PayBean[] newArray(int size) {
                return new PayBean[size];
            }
        };

        public String getAltAccount() {
            return altAccount;
        }

        public String getAttach() {
            return attach;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getServerId() {
            return serverId;
        }

        public String getUserId() {
            return userId;
        }

        public void setAltAccount(String altAccount) {
            this.altAccount = altAccount;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        private String roleId;
        private String serverId;
        private String productName;
        private String productDesc;
        private String originalPrice;
        private String attach;
        private String userId;
        private String altAccount;
    }

}
