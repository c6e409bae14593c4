/*
 * ParserUtils typed on UserLoginBean that keeps a reference to the LoginObserver2 using it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

class LoginResultParser extends ParserUtils<UserLoginBean> {
    final LoginObserver2 host;
    LoginResultParser(LoginObserver2 host) {this.host = host;}
}
