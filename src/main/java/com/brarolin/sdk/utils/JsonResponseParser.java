/*
 * ParserUtils subclass that fixes the result type to NoBean and keeps the JsonResponseObserver
 * that created it.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.NoBean;

class JsonResponseParser extends ParserUtils<NoBean> {
    final JsonResponseObserver observer;

    JsonResponseParser(JsonResponseObserver observer) {
        this.observer = observer;
    }
}
