package com.brarolin.sdk.interfaces;

import com.brarolin.sdk.bean.PayBackBean;

/**
 * Pay callback to the game: the money, the PayStatus and a message of one payment.
 */
public interface PayCallLister {
    void payBackResult(PayBackBean payBackBean);
}
