/*
 * Binds ParserUtils to GiftCodeBean so parse yields JsonBean<GiftCodeBean>, keeping a reference to
 * the GiftCodeObserver that created it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.GiftCodeBean;
import com.brarolin.sdk.utils.ParserUtils;

class GiftCodeParser extends ParserUtils<GiftCodeBean> {

    final GiftCodeObserver observer;

    GiftCodeParser(GiftCodeObserver observer) {
        this.observer = observer;
    }
}
