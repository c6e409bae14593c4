package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.UserLoginBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on UserLoginBean, bound to the AccountLoginObserver that creates it.
 */
class AccountLoginParser extends ParserUtils<UserLoginBean> {
    final AccountLoginObserver host;
    AccountLoginParser(AccountLoginObserver host) {this.host = host;}
}
