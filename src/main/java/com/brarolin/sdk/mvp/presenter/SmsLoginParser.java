/*
 * ParserUtils typed on UserLoginBean that keeps a reference to the SmsLoginObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

class SmsLoginParser extends ParserUtils<UserLoginBean> {
    final SmsLoginObserver host;
    SmsLoginParser(SmsLoginObserver host) {this.host = host;}
}
