/*
 * Typed ParserUtils subclass for NoBean replies, created by DeleteGroupObserver and holding a
 * reference to it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class DeleteGroupParser extends ParserUtils<NoBean> {

    final DeleteGroupObserver observer;

    DeleteGroupParser(DeleteGroupObserver observer) {
        this.observer = observer;
    }
}
