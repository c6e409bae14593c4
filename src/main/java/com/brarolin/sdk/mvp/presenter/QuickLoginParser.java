/*
 * ParserUtils typed on UserLoginBean that keeps a reference to the QuickLoginObserver using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

class QuickLoginParser extends ParserUtils<UserLoginBean> {
    final QuickLoginObserver host;
    QuickLoginParser(QuickLoginObserver host) {this.host = host;}
}
