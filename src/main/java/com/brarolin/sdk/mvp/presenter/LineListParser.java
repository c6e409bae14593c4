/*
 * Fixes ParserUtils to RequestLineBean for LineListObserver's parse call and keeps a reference to
 * that observer.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.utils.ParserUtils;

class LineListParser extends ParserUtils<RequestLineBean> {
    final LineListObserver observer;

    LineListParser(LineListObserver lineListObserver) {
        observer = lineListObserver;
    }
}
