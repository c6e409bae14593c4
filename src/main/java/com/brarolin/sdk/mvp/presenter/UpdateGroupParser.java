/*
 * Typed ParserUtils subclass for NoBean replies, created by UpdateGroupObserver and holding a
 * reference to it.
 */
package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

class UpdateGroupParser extends ParserUtils<NoBean> {
    final UpdateGroupObserver observer;

    UpdateGroupParser(UpdateGroupObserver observer) {
        this.observer = observer;
    }
}
