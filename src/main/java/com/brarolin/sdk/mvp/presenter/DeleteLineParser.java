package com.brarolin.sdk.mvp.presenter;

import com.brarolin.sdk.bean.NoBean;
import com.brarolin.sdk.utils.ParserUtils;

/**
 * Parser of a line deletion reply: code and msg only.
 */
class DeleteLineParser extends ParserUtils<NoBean> {
    final DeleteLineObserver observer;

    DeleteLineParser(DeleteLineObserver deleteLineObserver) {
        observer = deleteLineObserver;
    }
}
