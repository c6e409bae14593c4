/*
 * ParserUtils typed on NoBean, keeping the RealNameObserver that creates it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class RealNameParser extends ParserUtils<NoBean> {
    final RealNameObserver host;
    RealNameParser(RealNameObserver host) {this.host = host;}
}
