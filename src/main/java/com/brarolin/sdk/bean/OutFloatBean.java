package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.PageType;

/**
 * Holds a PageType with both a Parcelable FloatBean and a Serializable FloatSerBean. Nothing here
 * ensures that only one of them is set.
 */
public class OutFloatBean {
    private PageType floatType;

    public FloatBean getFloatBean() {
        return floatBean;
    }

    public FloatSerBean getFloatSerBean() {
        return floatSerBean;
    }

    private FloatBean floatBean;
    private FloatSerBean floatSerBean;
    public PageType getFloatType() {
        return floatType;
    }

    public void setFloatBean(FloatBean floatBean) {
        this.floatBean = floatBean;
    }

    public void setFloatSerBean(FloatSerBean floatSerBean) {
        this.floatSerBean = floatSerBean;
    }

    public void setFloatType(PageType floatType) {
        this.floatType = floatType;
    }
}
