/*
 * Typed ParserUtils subclass for NoBean replies, created by ToastOnlyObserver and holding a
 * reference to it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class ToastOnlyParser extends ParserUtils<NoBean> {
    final ToastOnlyObserver observer;

    ToastOnlyParser(ToastOnlyObserver observer) {
        this.observer = observer;
    }
}
