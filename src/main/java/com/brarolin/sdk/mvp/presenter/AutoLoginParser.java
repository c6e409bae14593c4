/*
 * ParserUtils typed on UserLoginBean that keeps a reference to the AutoLoginObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

class AutoLoginParser extends ParserUtils<UserLoginBean> {
    final AutoLoginObserver host;
    AutoLoginParser(AutoLoginObserver host) {this.host = host;}
}
