/*
 * Binds ParserUtils to NoBean so parse yields JsonBean<NoBean>, keeping a reference to the
 * LoginObserver.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class LoginParser extends ParserUtils<NoBean> {

    final LoginObserver observer;

    LoginParser(LoginObserver observer) {
        this.observer = observer;
    }
}
