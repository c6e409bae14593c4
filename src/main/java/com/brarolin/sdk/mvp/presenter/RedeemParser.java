/*
 * Binds ParserUtils to GiftCodeBean so parse yields JsonBean<GiftCodeBean>, keeping a reference to
 * the RedeemObserver.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.utils.ParserUtils;

class RedeemParser extends ParserUtils<GiftCodeBean> {

    final RedeemObserver observer;

    RedeemParser(RedeemObserver observer) {
        this.observer = observer;
    }
}
