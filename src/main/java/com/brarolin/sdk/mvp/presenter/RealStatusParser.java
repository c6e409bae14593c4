/*
 * ParserUtils typed on RealStatusBean that keeps a reference to the RealStatusObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.RealStatusBean;
import com.brarolin.sdk.utils.ParserUtils;

class RealStatusParser extends ParserUtils<RealStatusBean> {
    final RealStatusObserver host;
    RealStatusParser(RealStatusObserver host) {this.host = host;}
}
