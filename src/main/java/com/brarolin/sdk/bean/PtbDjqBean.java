/*
 * Holds two values, ptb and djq, kept as text so no number parsing or rounding happens in this
 * class.
 */
package com.brarolin.sdk.bean;

/**
 * 平台币和代金券余额
 */
public class PtbDjqBean {
    private String ptb;
    private String djq;

    public String getPtb() {
        return ptb;
    }

    public void setPtb(String ptb) {
        this.ptb = ptb;
    }

    public String getDjq() {
        return djq;
    }

    public void setDjq(String djq) {
        this.djq = djq;
    }
}
