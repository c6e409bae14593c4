package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * ParserUtils typed on NoBean, bound to the AccountObserver that creates it.
 */
class AccountParser extends ParserUtils<NoBean> {
    final AccountObserver host;
    AccountParser(AccountObserver host) {this.host = host;}
}
